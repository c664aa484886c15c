// Stand-in for FancyCoverFlow (at.technikum.mti.fancycoverflow.FancyCoverFlow, not served), a
// Gallery whose items away from the centre are faded, scaled down and turned about the y axis. The
// unselected saturation is kept but not drawn (the library does it with an item wrapper).
package at.technikum.mti.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {
	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private final Camera camera = new Camera();
	private float unselectedAlpha = 1f;
	private float unselectedScale = 0.75f;
	private float unselectedSaturation = 0f;
	private int maxRotation = 75;
	private float scaleDownGravity = 0.5f;

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
		this.unselectedAlpha = unselectedAlpha;
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
		this.unselectedSaturation = unselectedSaturation;
	}

	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childWidth = child.getWidth();
		int childHeight = child.getHeight();
		float distance = (getWidth() + childWidth) / 2f;
		float offset = (child.getLeft() + childWidth / 2f) - getWidth() / 2f;
		// -1 at one edge, 0 in the centre, 1 at the other edge.
		float effects = distance == 0 ? 0 : Math.min(1f, Math.max(-1f, offset / distance));
		float amount = Math.abs(effects);

		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha((unselectedAlpha - 1f) * amount + 1f);

		Matrix matrix = t.getMatrix();
		if (maxRotation != 0) {
			camera.save();
			camera.rotateY(-effects * maxRotation);
			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(-childWidth / 2f, -childHeight / 2f);
			matrix.postTranslate(childWidth / 2f, childHeight / 2f);
		}
		float zoom = (unselectedScale - 1f) * amount + 1f;
		float pivotX = childWidth / 2f;
		float pivotY = childHeight * scaleDownGravity;
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postScale(zoom, zoom);
		matrix.postTranslate(pivotX, pivotY);
		return true;
	}
}
