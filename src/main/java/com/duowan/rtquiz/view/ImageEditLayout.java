/*
 * Black crop stage: it shows one bitmap in a matrix-scaled child view, lets one finger drag the
 * image and two fingers pinch-zoom it (and optionally rotate it), and exposes a square clip
 * rectangle centred vertically. onLayout records the view size and derives the clip square once;
 * setImage then uses that square for the initial scale, and its call to setupPoints enables touch
 * handling. Each move applies the gesture step to a copy of the current image matrix, which also
 * maps nine reference points of the bitmap, so the zoom pivot follows the image centre.
 */
package com.duowan.rtquiz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.rtquiz.BitmapUtils;

public class ImageEditLayout extends RelativeLayout {
  
  /**
   * Bitmap-space bounds, and the screen-space bounds they map to after the last move.
   */
  public RectF imageRect;
  public RectF mappedRect;
  /**
   * Nine x,y pairs: the four corners, the four edge midpoints and the centre, which sits at
   * indices 16 and 17.
   */
  public float[] imagePoints;
  public float[] mappedPoints;
  //Boundaries
  int viewWidth, viewHeight;
  /**
   * Edges of the clip square, set once in onLayout.
   */
  int clipLeft,clipRight;
  int clipTop,clipBottom;
  
  OnSizeChangeListener layoutListener;
  
  static final int MODE_NONE=0;
  static final int MODE_DRAG=1;
  static final int MODE_ZOOM=2;
  int touchMode=MODE_NONE;
  PointF downPoint=new PointF();
  PointF firstPoint=new PointF();
  PointF secondPoint=new PointF();
  /**
   * Finger spacing at the previous zoom step; the current spacing is divided by it to get the
   * scale ratio.
   */
  float lastSpacing=1; 
  
  private EditImageView imageView;
  private Matrix imageMatrix= new Matrix();

  private boolean ready = false;
  private boolean rotationEnabled = false;
  private boolean sizeReady = false;
  
  
  public ImageEditLayout(Context context) {
    super(context);
    this.setBackgroundColor( Color.BLACK );
  }

  public ImageEditLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setBackgroundColor( Color.BLACK );
    // Runs once after the first layout pass, because the listener removes itself, and reports the
    // size captured in onLayout.
    this.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if(layoutListener!=null){
          layoutListener.onSizeChange(viewWidth, viewHeight);
        }
      }
    } );  
  }
  
  //get the distance of two touch point
  private float calculateSpacing(MotionEvent event) {
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return (float) Math.sqrt(x * x + y * y);
  }
  
  /**
   * Angle between the current finger line and the line stored at the last zoom step, computed from
   * the two slopes as tan(a-b) = (k1-k2)/(1+k1*k2), so the result lies between -90 and 90 degrees.
   * Vertical lines give infinite slopes and can yield NaN, which the caller skips.
   */
  private float calculateRotation(MotionEvent event) {
    float rotateline_x=event.getX(1) - event.getX(0);
    float rotateline_y=event.getY(1) - event.getY(0);
    float baseline_x=secondPoint.x-firstPoint.x;
    float baseline_y=secondPoint.y-firstPoint.y;
    float k1 =rotateline_y/rotateline_x;
    float k2 =baseline_y/baseline_x;
    return (float)Math.toDegrees((float)Math.atan((k1-k2)/(1+k1*k2)));
  }
  
  /**
   * Midpoints use integer halves, so a width of 5 gives a midpoint x of 2. The mapped copies start
   * equal to the bitmap values, and each drag or zoom step refreshes them.
   */
  public void setupPoints( int width, int height){
    imagePoints=new float[]{ 
        0,0,
        (width)/2,0,
        (width),0,
        (width),(height)/2,
        (width),(height),
        (width)/2,(height),
        0,(height),
        0,(height)/2,
        (width)/2,(height)/2
    };
    mappedPoints = imagePoints.clone();
    imageRect=new RectF(0,0,width,height);
    mappedRect=new RectF(imageRect);
    ready=true;
  }
  
  public void setImage( Bitmap image, float rotation ){
    int bmWidth = image.getWidth();
    int bmHeight = image.getHeight();
    
    EditImageView imageView = new EditImageView( this, this.getContext() );
    imageView.setScaleType(ImageView.ScaleType.MATRIX);
    imageView.setImageBitmap(image);
    this.setupPoints( bmWidth, bmHeight );
    // A new picture replaces the earlier one, so touches move the view that shows it.
    this.removeView( this.imageView );
    // addImageView adopts a view only while this field is null, so clearing it lets the new view
    // become the touch target.
    this.imageView = null;
    this.addImageView(imageView, new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
    
    Matrix m = new Matrix();
    
    int rectWidth = clipRight - clipLeft;
    int rectHeight = clipBottom - clipTop;
    
    float initialScale;
    // The bitmap's shorter side is scaled to fill the clip square. For example, an 800x1200 bitmap
    // with a 712 px square gets a scale of 0.89, which makes it 712 wide and 1068 tall. Before the
    // first layout the clip edges are 0, which gives a scale of 0.
    if( bmWidth < bmHeight ){
      initialScale = (float)rectWidth / (float)bmWidth;
    }
    else{
      initialScale = (float)rectHeight / (float)bmHeight;
    }
    
    Log.d( "TEST", "bmWidth: " + bmWidth + ", rectWidth: " + rectWidth );
    Log.d( "TEST", "bmHeight: " + bmHeight + ", rectHeight: " + rectHeight );
    Log.d( "TEST", "scale: " + initialScale );
    
    // Rotation is applied first and scaling second, both about the origin; the matrix then goes to
    // BitmapUtils.centerMatrixInView with the bitmap and view sizes.
    m.setRotate( rotation );
    m.postScale( initialScale, initialScale );
    BitmapUtils.centerMatrixInView( m, bmWidth, bmHeight, viewWidth, viewHeight );
    imageView.setImageMatrix( m );
  }
  
  /**
   * Adopts v as the image view only when none is held, so a second call without clearing the field
   * keeps the first view.
   */
  public void addImageView( View v, android.widget.RelativeLayout.LayoutParams params ){
    super.addView( v, params );
    if( imageView == null ){
      imageView = (EditImageView)v;
    }
  }
  
  public Rect getClipRect(){
    return new Rect( clipLeft, clipTop, clipRight, clipBottom );
  }

  public Matrix getImageMatrix(){
    return imageView.getImageMatrix();
  }
  
  /**
   * The mapped centre as of the last move; it is the pivot for pinch scaling and rotation.
   */
  public PointF getMidPoint(){
    PointF ret = new PointF();
    ret.x = mappedPoints[16];
    ret.y = mappedPoints[17];
    return ret;
  }
  
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Runs once, at the first layout with a non-zero size. For a 720x1280 view: clipLeft 4,
    // clipRight 716, side 712, clipTop (1280-712)/2 = 284, clipBottom 996.
    if( !sizeReady ){
      this.viewWidth = this.getWidth();
      this.viewHeight = this.getHeight();
      if( viewWidth != 0 && viewHeight != 0 ){
        sizeReady = true;
        
        clipLeft = 4;
        clipRight = this.getWidth()-clipLeft;
        clipTop = ( this.getHeight() - ( clipRight - clipLeft ) ) / 2;
        clipBottom = clipTop + ( clipRight-clipLeft );
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches are consumed even when ignored, so the gesture stream keeps arriving.
    if( imageView == null || !ready ){
      return true;
    }
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
    case MotionEvent.ACTION_DOWN:
      downPoint.set(event.getX(), event.getY());
      touchMode = MODE_DRAG;
      break;
    case MotionEvent.ACTION_UP:
    // Lifting any finger stops both drag and zoom; the remaining finger does nothing until a new
    // ACTION_DOWN.
    case MotionEvent.ACTION_POINTER_UP:
      touchMode = MODE_NONE;
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
      lastSpacing = calculateSpacing(event);
      firstPoint.set(event.getX(0), event.getY(0));
      secondPoint.set(event.getX(1), event.getY(1));
      // Fingers 10 px apart or closer keep the earlier mode.
      if (lastSpacing > 10f) {
        touchMode = MODE_ZOOM;
      }
      break;
    case MotionEvent.ACTION_MOVE:
      if (touchMode != MODE_NONE) {
        // Each move builds on the view's current matrix, and downPoint, the finger points and
        // lastSpacing are reset after each step, so changes add up in small steps.
        imageMatrix.reset();
        imageMatrix.set(imageView.getImageMatrix());
        //Drag
        if (touchMode == MODE_DRAG) {
          imageMatrix.postTranslate(event.getX() - downPoint.x, event.getY()- downPoint.y);
          imageMatrix.mapPoints(mappedPoints, imagePoints);  
          imageMatrix.mapRect(mappedRect, imageRect);  
          downPoint.set(event.getX(), event.getY());
        }
        //Zoom
        else if (touchMode == MODE_ZOOM) {
          float spacing = calculateSpacing(event);
          if (spacing > 10f) {
            float scaleratio=spacing/lastSpacing;
            // A step whose ratio falls outside (0.4, 2] is dropped whole and keeps the old
            // reference spacing. For example, a spacing of 300 after 200 gives 1.5, which scales
            // the image about its centre.
            if(scaleratio>0.4f&&scaleratio<=2f){
              PointF mid = getMidPoint();
              imageMatrix.postScale(scaleratio,scaleratio,mid.x,mid.y);
              float rotateDegree=calculateRotation(event);
              // The flag starts false, so pinches only scale.
              if(rotationEnabled) {
                if(!Float.isNaN(rotateDegree)) {
                  imageMatrix.postRotate(rotateDegree, mid.x, mid.y);
                }
              }
              imageMatrix.mapPoints(mappedPoints, imagePoints);  
              imageMatrix.mapRect(mappedRect, imageRect); 
              firstPoint.set(event.getX(0), event.getY(0));
              secondPoint.set(event.getX(1), event.getY(1));
              lastSpacing = spacing;
            }
          }
        }
        imageView.setImageMatrix(imageMatrix);  
      }
      break;
    }
    return true;
  }
  
  public void setOnLayoutListener( OnSizeChangeListener l ){
    layoutListener = l;
  }

}
