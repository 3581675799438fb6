/*
 * Stores one vertex of a cubic Bézier path with its incoming and outgoing control points. The
 * no-argument constructor allocates its own points, and the setters overwrite them in place. The
 * getters return those same mutable objects.
 */
package animation.model;

import android.graphics.PointF;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ShapeData {
  private final PointF vertex;
  private final PointF controlIn;
  private final PointF controlOut;

  public ShapeData() {
    vertex = new PointF();
    controlIn = new PointF();
    controlOut = new PointF();
  }

  public void setVertex(float x, float y) {
    vertex.set(x, y);
  }

  public void setControlIn(float x, float y) {
    controlIn.set(x, y);
  }

  public void setControlOut(float x, float y) {
    controlOut.set(x, y);
  }

  public PointF getVertex() {
    return vertex;
  }

  public PointF getControlIn() {
    return controlIn;
  }

  public PointF getControlOut() {
    return controlOut;
  }

  /**
   * The given points are stored as is, so later changes the caller makes to them show through this
   * object.
   */
  public ShapeData(PointF vertex, PointF controlIn, PointF controlOut) {
    this.vertex = vertex;
    this.controlIn = controlIn;
    this.controlOut = controlOut;
  }
}
