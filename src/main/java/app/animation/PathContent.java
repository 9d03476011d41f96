/*
 * Content that contributes a path to its group. Lottie's own interface of this name is package
 * private, so GroupNode implements and looks for this one.
 */
package app.animation;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

public interface PathContent extends Content {
    Path getPath();
}
