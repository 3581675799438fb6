/*
 * Carries the outline shapes and width of one glyph, identified by character, font family and
 * style. hashFor computes from those three values the same hash that hashCode returns, so callers
 * can look up a glyph without building an instance.
 */
package animation.model;

import androidx.annotation.RestrictTo;

import app.content.Shape;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FontCharacter {

  private final List<Shape> shapes;
  private final char character;
  private final double width;
  private final String style;
  private final String fontFamily;

  /**
   * The size argument is accepted but not stored; only width is kept.
   */
  public FontCharacter(List<Shape> shapes, char character, double size, double width, String style,
      String fontFamily) {
    this.shapes = shapes;
    this.character = character;
    this.width = width;
    this.style = style;
    this.fontFamily = fontFamily;
  }

  /**
   * Uses the usual 31-multiplier scheme: 'A' (65) gives 31 * (31 * 65 + family hash) + style hash,
   * with int overflow wrapping. A null family or style throws.
   */
  public static int hashFor(char c, String fontFamily, String style) {
    int result = c;
    result = 31 * result + fontFamily.hashCode();
    result = 31 * result + style.hashCode();
    return result;
  }

  public double getWidth() {
    return width;
  }

  @Override
  public int hashCode() {
    return hashFor(character, fontFamily, style);
  }

  public List<Shape> getShapes() {
    return shapes;
  }
}
