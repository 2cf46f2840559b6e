package com.sy.game.zjlzmv;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.flamingo.sdk.access.GPApiFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches MainActivityUnity as Android does and plays the game's part from a file of
 * calls (-Dcalls=FILE, calls.txt by default), one a line:
 * {@code Method} or {@code Method argument} calls the activity's public method by name, as the
 * game's scripts do, and prints what it returns; {@code @location LNG LAT} gives the device a fix;
 * {@code @wait SECONDS} lets time pass; {@code @sdk switch} and {@code @sdk logout} are the player
 * in the channel SDK's own menu; {@code #} starts a comment. Every log line goes to standard output.
 * Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpsLocationManager.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MainActivityUnity activity = Robolectric.buildActivity(MainActivityUnity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 2);
            if (words[0].equals("@location")) {
                String[] lngLat = words[1].trim().split("\\s+");
                Location location = new Location(LocationManager.NETWORK_PROVIDER);
                location.setLongitude(Double.parseDouble(lngLat[0]));
                location.setLatitude(Double.parseDouble(lngLat[1]));
                LocationManager manager = activity.getSystemService(LocationManager.class);
                for (String provider : manager.getAllProviders()) {
                    location.setProvider(provider);
                    shadowOf(manager).simulateLocation(new Location(location));
                }
            } else if (words[0].equals("@wait")) {
                looper.idleFor(Duration.ofSeconds(Long.parseLong(words[1].trim())));
            } else if (line.equals("@sdk switch")) {
                GPApiFactory.getGPApi().switchAccountFromMenu();
            } else if (line.equals("@sdk logout")) {
                GPApiFactory.getGPApi().logoutFromMenu();
            } else {
                Object[] args = Arrays.copyOfRange(words, 1, words.length);
                Method method = MainActivityUnity.class.getMethod(words[0],
                        args.length == 0 ? new Class<?>[0] : new Class<?>[] {String.class});
                try {
                    Object result = method.invoke(activity, args);
                    if (method.getReturnType() != void.class) {
                        System.out.println("< " + result);
                    }
                } catch (InvocationTargetException e) {
                    System.out.println("! " + e.getCause());
                }
            }
            looper.idle();
        }
    }
}
