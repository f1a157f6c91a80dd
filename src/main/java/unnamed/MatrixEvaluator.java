/*
 * Animator evaluator that interpolates between two Matrix values element by element. It also
 * reports the animation fraction to the floating action button implementation.
 */
package unnamed;

import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class MatrixEvaluator extends Evaluator {
  public final FloatingActionButtonImpl impl;
  public MatrixEvaluator(FloatingActionButtonImpl impl) {
    this.impl = impl;
  }

  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    final Matrix startMatrix = (Matrix) startValue;
    final Matrix endMatrix = (Matrix) endValue;
    impl.imageMatrixScale = fraction;
    // The shared temp arrays and tempMatrix are reused, so the returned matrix is overwritten by
    // the next call.
    startMatrix.getValues(tempStartValues);
    endMatrix.getValues(tempEndValues);
    for (int i = 0; i < 9; i++) {
      float diff = tempEndValues[i] - tempStartValues[i];
      // Linear blend: a start value of 1, an end value of 3 and a fraction of 0.5 give 2.
      tempEndValues[i] = tempStartValues[i] + fraction * diff;
    }
    tempMatrix.setValues(tempEndValues);
    return tempMatrix;
  }
}
