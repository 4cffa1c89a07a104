/*
 * Maps an animation progress value through a curve that speeds up quickly and then eases out
 * slowly, normalized so that an input of 1 gives 1. The static block computes the scale factor
 * once, and both viscousFluid and getInterpolation use it.
 */
package com.calnelio.core.tool.viewpager;

import android.view.animation.Interpolator;

public class ViscousFluidInterpolater implements Interpolator {
	static final float sMIDVALUE = 0.36787945F;

	static final float  sVISCOUSFLUIDSCALE = 8f;

	static float sViscousFluidNormalize = 1;

	static {
		// The field starts at 1, so this call to viscousFluid(1) is unscaled. Storing its
		// reciprocal makes every later viscousFluid(1) return exactly 1. This depends on the field
		// initializer above running before this block.
		sViscousFluidNormalize = 1 / viscousFluid(1);
	}

	public static float viscousFluid(float x) {
		x *= sVISCOUSFLUIDSCALE;

		// An input of 0 gives 0 - (1 - 1) = 0. When the scaled x is exactly 1, the else branch
		// gives 1 - exp(0) = 0 and so starts at sMIDVALUE.
		if (x < 1) {
			x -= (1 - (float) Math.exp(-x));
		} else {
			float start = sMIDVALUE;

			x = 1 - (float) Math.exp(1 - x);
			x = start + x * (1 - (start));
		}
		x *= sViscousFluidNormalize;
		return x;
	}

	@Override
	public float getInterpolation(float input) {
		return viscousFluid(input);
	}

}
