/*
 * Maps a percent to a color resource in bands, below 60 green, 60 to 74 yellow, 75 to 79 red, 80
 * to 89 boost_red2, 90 and up boost_red3, then resolves it; e.g. 80 gives boost_red2.
 */
package app.clicker.boost;

import android.content.Context;

import com.briviren.automatic.autoclicker.clicker.R;

public class BoostColors {
    public static int colorForPercent(Context context, int percent) {
        int colorId = R.color.boost_green;
        if (percent < 60) {
            colorId = R.color.boost_green;
        } else if (percent < 75) {
            colorId = R.color.boost_yellow;
        } else if (percent < 80) {
            colorId = R.color.boost_red;
        } else if(percent<90){
            colorId = R.color.boost_red2;
        }else {
            colorId = R.color.boost_red3;
        }
        return context.getResources().getColor(colorId);
    }

}
