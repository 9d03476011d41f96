/*
 * Reads the ro.miui.ui.version.name system property once, when the class loads, by running
 * getprop, and exposes the result as constants.
 */
package app.clicker.gesture;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AccessibilityState {
    public static final boolean isMiui;
    public static final String miuiVersionName;
    public static final boolean isMiuiV6;

    static {
        // Starts empty so a failed exec or read leaves miuiVersionName empty and isMiui false.
        String str = "";
        // 取出MIUI的版本名
        BufferedReader reader = null;
        try {
            String OSVERSION = "ro.miui.ui.version.name";
            Process lineNumberReader = Runtime.getRuntime().exec("getprop " + OSVERSION);
            reader = new BufferedReader(new InputStreamReader(lineNumberReader.getInputStream()), 1024);
            // Only the first output line is read; readLine returns null when nothing is printed,
            // and TextUtils.isEmpty treats null like empty, so isMiui is then false.
            str = reader.readLine();
        } catch (IOException ignored) {

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        miuiVersionName = str;
        isMiui = !TextUtils.isEmpty(miuiVersionName);
        boolean v5 = "V5".equals(miuiVersionName);
        // Exact string match, so any version name other than "V6" leaves isMiuiV6 false.
        isMiuiV6 = "V6".equals(miuiVersionName);
        boolean v7 = "V7".equals(miuiVersionName);
    }


}
