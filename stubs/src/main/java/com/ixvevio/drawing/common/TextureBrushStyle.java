/* Stand-in for the com.ixvevio chart library (no registry serves it): a fill with a bitmap, stretched
 * over the filled area. */
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class TextureBrushStyle extends BrushStyle {
    private final Bitmap texture;

    public TextureBrushStyle(Bitmap texture) {
        this.texture = texture;
    }

    @Override
    public void initPaint(Paint paint, RectF b) {
        super.initPaint(paint, b);
        if (texture == null || texture.getWidth() == 0 || texture.getHeight() == 0) return;
        BitmapShader shader = new BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        m.setScale(b.width() / texture.getWidth(), b.height() / texture.getHeight());
        m.postTranslate(b.left, b.top);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
    }
}
