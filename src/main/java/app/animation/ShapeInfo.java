/*
 * Holds a shape's name and type; the size, color and parse data given to the constructor are not
 * kept.
 */
package app.animation;

import com.airbnb.lottie.model.content.ShapeData;

public class ShapeInfo{

    public final String shapeName;

    public final String shapeType;
    public ShapeInfo(int size, int color, String shapeName, String shapeType, ShapeData shapeData) {
        this.shapeName = shapeName;
        this.shapeType = shapeType;
    }
}
