/*
 * Models a color in the CAM16 appearance model, converting ARGB to hue, chroma, lightness J,
 * brightness, colorfulness, saturation and the uniform J*, a*, b* coordinates under given
 * ViewingConditions, and converting back. argbFromLch finds an ARGB color for a hue, chroma and L*
 * tone by bisecting chroma around findCamByTone. findCamByTone in turn bisects J, converting each
 * try with toDefaultArgb and checking it with fromArgb and distance. The helpers that take no
 * ViewingConditions use ViewingConditions.DEFAULT.
 */
package androidx.core.content.color;

import support.graphics.color.XyzColorConverter;

class Cam16 {
    private final float astar;
    private final float bstar;
    private final float brightness;
    private final float chroma;
    private final float colorfulness;
    private final float hue;
    private final float jstar;
    private final float lightness;

    private final float saturation;

    /**
     * Both factories pass arguments in this fixed order: brightness is Q, colorfulness is M and
     * lightness is J.
     */
    Cam16(float hue, float chroma, float lightness, float brightness, float colorfulness, float saturation, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    /**
     * Bisects J over 0 to 100 until the interval is narrower than 0.01, moving min up when the L*
     * found is below tone. A midpoint counts only if its L* is within 0.2 of tone and, after a
     * round trip through fromArgb, the color rebuilt at the requested hue lies within distance 1.
     * The last midpoint that passes wins, and null means none passed. For tone 50, a first mid of
     * 50 giving L* 45 sets min to 50, so the next mid is 75.
     */
    private static Cam16 findCamByTone(float hue, float chroma, float tone) {
        Cam16 result = null;
        Cam16 cam16;
        float bestAbsTmp = 1000.0f;
        float criticalSearch = 0.01f;
        float max = 100.0f;
        float bestDeltaD = 1000.0f;
        float min = 0.0f;
        while (Math.abs(min - max) > criticalSearch) {
            float mid = ((max - min) / 2.0f) + min;
            int argb = fromJch(mid, chroma, hue).toDefaultArgb();
            float lstar = CamColorUtils.lStarFromInt(argb);
            float deltaL = Math.abs(tone - lstar);
            if (deltaL < 0.2f) {
                cam16 = fromArgb(argb);
                float dE = cam16.distance(fromJch(cam16.getLightness(), cam16.getChroma(), hue));
                if (dE <= 1.0f) {
                    bestAbsTmp = deltaL;
                    bestDeltaD = dE;
                    result = cam16;
                }
            }
            // The loop stops early only on an exact hit in both tests; otherwise it runs until the
            // interval closes.
            if (bestAbsTmp == 0.0f && bestDeltaD == 0.0f) {
                break;
            } else if (lstar < tone) {
                min = mid;
            } else {
                max = mid;
            }
        }
        return result;
    }

    static Cam16 fromArgb(int argb) {
        return fromArgbflag(argb, ViewingConditions.DEFAULT);
    }

    private static Cam16 fromJch(float lightness, float chroma, float hue) {
        return fromJchflag(lightness, chroma, hue, ViewingConditions.DEFAULT);
    }

    static int argbFromLch(float hue, float chroma, float tone) {
        return argbFromLch(hue, chroma, tone, ViewingConditions.DEFAULT);
    }

    /**
     * Converts XYZ to CAM16 RGB through the matrix, scales the result by the adaptation factors
     * rgbD, then compresses each channel with exponent 0.42 and the curve 400x/(x+27.13), keeping
     * its sign. These give the opponent axes a and b, the achromatic response p2 and u. J comes
     * from p2 times Nbb over Aw, and chroma from the hue-dependent t together with J.
     */
    static Cam16 fromArgbflag(int argb, ViewingConditions viewingConditions) {
        float[] xyz = CamColorUtils.xyzFromInt(argb);
        float r = xyz[0];
        float g = xyz[1];
        float b = xyz[2];
        float[][] m = CamColorUtils.XYZ_TO_CAM16RGB;
        float x = (((m[0][0] * r) + (m[0][1] * g)) + (m[0][2] * b));
        float y = (((m[1][0] * r) + (m[1][1] * g)) + (m[1][2] * b));
        float z = (((m[2][0] * r) + (m[2][1] * g)) + (m[2][2] * b));
        float rD = (viewingConditions.getRgbD()[0] * x);
        float gD = (viewingConditions.getRgbD()[1] * y);
        float bD = (viewingConditions.getRgbD()[2] * z);
        float rAF = (float) Math.pow((viewingConditions.getFl() * Math.abs(rD)) / 100.0d, 0.42d);
        float gAF = (float) Math.pow((viewingConditions.getFl() * Math.abs(gD)) / 100.0d, 0.42d);
        float bAF = (float) Math.pow((viewingConditions.getFl() * Math.abs(bD)) / 100.0d, 0.42d);
        float rA = (((Math.signum(rD) * 400.0f) * rAF) / (rAF + 27.13f));
        float gA = (((Math.signum(gD) * 400.0f) * gAF) / (gAF + 27.13f));
        float bA = (((Math.signum(bD) * 400.0f) * bAF) / (bAF + 27.13f));
        float a = (float) (((rA * 11.0d) + (gA * -12.0d)) + bA) / 11.0f;
        float b2 = (float) (((double) (rA + gA)) - (bA * 2.0d)) / 9.0f;
        float u = (((20.0f * rA) + (20.0f * gA)) + (21.0f * bA)) / 20.0f;
        float p2 = (((40.0f * rA) + (20.0f * gA)) + bA) / 20.0f;
        // atan2 returns -180 to 180 degrees, so negative values are shifted into the range 0 to
        // 360.
        float atanDegrees = ((((float) Math.atan2((double) b2, (double) a)) * 180.0f) / 3.1415927f);
        if (atanDegrees < 0.0f) {
            atanDegrees += 360.0f;
        } else if (atanDegrees >= 360.0f) {
            atanDegrees -= 360.0f;
        }
        float hueRadians = (3.1415927f * atanDegrees) / 180.0f;
        float ac = viewingConditions.getNbb() * p2;
        float j = ((float) Math.pow(ac / viewingConditions.getAw(), viewingConditions.getC() * viewingConditions.getZ())) * 100.0f;
        float q = ((4.0f / viewingConditions.getC()) * ((float) Math.sqrt((double) (j / 100.0f))) * (viewingConditions.getAw() + 4.0f)) * viewingConditions.getFlRoot();
        float huePrime = atanDegrees < 20.14d ? 360.0f + atanDegrees : atanDegrees;
        float t = (float) (Math.cos((((double) huePrime) * 3.141592653589793d) / 180.0d + 2.0d) + 3.8d) * 0.25f * 3846.1538f * viewingConditions.getNc() * viewingConditions.getNcb() * ((float) Math.sqrt((double) ((a * a) + (b2 * b2)))) / (u + 0.305f);
        float alpha = ((float) Math.pow(1.64d - Math.pow(0.29d, (double) viewingConditions.getN()), 0.73d)) * ((float) Math.pow((double) t, 0.9d));
        float chroma = alpha * ((float) Math.sqrt(((double) j) / 100.0d));
        float c = chroma * viewingConditions.getFlRoot();
        // J*, a* and b* use a log compression of M. Because 43.85965 is 1/0.0228, a small M gives
        // a* and b* close to M times the cosine and sine of the hue.
        return new Cam16(atanDegrees, chroma, j, q, c, ((float) Math.sqrt((double) ((viewingConditions.getC() * alpha) / (viewingConditions.getAw() + 4.0f)))) * 50.0f, (1.7f * j) / ((0.007f * j) + 1.0f), ((float) Math.cos((double) hueRadians)) * (43.85965f * ((float) Math.log((double) ((0.0228f * c) + 1.0f)))), ((float) Math.sin((double) hueRadians)) * (43.85965f * ((float) Math.log((double) ((0.0228f * c) + 1.0f)))));
    }

    /**
     * Builds the same attributes straight from J, chroma and hue without passing through RGB,
     * which lets findCamByTone probe lightness values before converting them with toArgb.
     */
    private static Cam16 fromJchflag(float j, float c, float h, ViewingConditions viewingConditions) {
        float q = ((4.0f / viewingConditions.getC()) * ((float) Math.sqrt(((double) j) / 100.0d)) * (viewingConditions.getAw() + 4.0f)) * viewingConditions.getFlRoot();
        float m = c * viewingConditions.getFlRoot();
        float s = ((float) Math.sqrt((double) ((viewingConditions.getC() * (c / ((float) Math.sqrt(((double) j) / 100.0d)))) / (viewingConditions.getAw() + 4.0f)))) * 50.0f;
        float jstar = (1.7f * j) / ((0.007f * j) + 1.0f);
        double hueRadians = 3.1415927f * h / 180.0f;
        float astar = ((float) Math.cos(hueRadians)) * (43.85965f * ((float) Math.log((0.0228d * m) + 1.0d)));
        return new Cam16(h, c, j, q, m, s, jstar, astar, ((float) Math.sin(hueRadians)) * (43.85965f * ((float) Math.log((0.0228d * m) + 1.0d))));
    }

    /**
     * Returns the gray for L* straight away when chroma is under 1 or tone rounds to 0 or 100.
     * Otherwise it tries the full chroma first and returns that color if findCamByTone succeeds.
     * If not, it bisects between bestChroma, the highest value that worked (starting at 0), and
     * chroma, the lowest value that failed, until they are less than 0.4 apart. For example, if 40
     * fails, 20 is tried; if 20 works, 30 is next, and if 30 fails, 25 follows.
     */
    static int argbFromLch(float hue, float chroma, float tone, ViewingConditions viewingConditions) {
        if (chroma < 1.0f || Math.round(tone) <= 0.0f || Math.round(tone) >= 100.0f) {
            return CamColorUtils.intFromLStar(tone);
        }
        // Hue is clamped into 0 to 360 rather than wrapped around, so -10 becomes 0.
        float newHue = hue < 0.0f ? 0.0f : Math.min(360.0f, hue);
        float bestChroma = 0.0f;
        float bestAbsDiff = chroma;
        Cam16 answer = null;
        boolean won = true;
        while (Math.abs(bestChroma - chroma) >= 0.4f) {
            Cam16 possibleAnswer = findCamByTone(newHue, bestAbsDiff, tone);
            if (won) {
                if (possibleAnswer != null) {
                    return possibleAnswer.toArgb(viewingConditions);
                }
                won = false;
            } else if (possibleAnswer == null) {
                chroma = bestAbsDiff;
            } else {
                bestChroma = bestAbsDiff;
                answer = possibleAnswer;
            }
            bestAbsDiff = bestChroma + ((chroma - bestChroma) / 2.0f);
        }
        // If no chroma above 0 ever worked, the result is the gray for tone.
        if (answer == null) {
            return CamColorUtils.intFromLStar(tone);
        }
        return answer.toArgb(viewingConditions);
    }

    /**
     * Takes the Euclidean difference in J*a*b*, raises it to 0.63 and scales it by 1.41. A gap of
     * 1 gives 1.41, so the limit of 1 in findCamByTone allows a Euclidean gap of about 0.58.
     */
    float distance(Cam16 cam16) {
        float dJ = getJstar() - cam16.getJstar();
        float dA = getAstar() - cam16.getAstar();
        float dB = getBstar() - cam16.getBstar();
        return (float) (Math.pow(Math.sqrt((double) ((dJ * dJ) + (dA * dA) + (dB * dB))), 0.63d) * 1.41d);
    }

    float getAstar() {
        return this.astar;
    }

    float getBstar() {
        return this.bstar;
    }

    float getChroma() {
        return this.chroma;
    }

    float getHue() {
        return this.hue;
    }

    float getJstar() {
        return this.jstar;
    }

    float getLightness() {
        return this.lightness;
    }

    /**
     * Reverses fromArgbflag: recovers alpha and t from chroma and J, and the achromatic response
     * from J. It then solves gamma to get the opponent a and b and the adapted rA, gA, bA, which
     * are decompressed with exponent 1/0.42, divided by rgbD and mapped back to XYZ through the
     * inverse matrix.
     */
    int toArgb(ViewingConditions viewingConditions) {
        float alpha;
        // Alpha is set to 0 when chroma or J is zero, which avoids dividing by sqrt(0) when J is
        // 0.
        if (getChroma() == 0.0d || getLightness() == 0.0d) {
            alpha = 0.0f;
        } else {
            alpha = getChroma() / ((float) Math.sqrt(((double) getLightness()) / 100.0d));
        }
        float t = (float) Math.pow(((double) alpha) / Math.pow(1.64d - Math.pow(0.29d, (double) viewingConditions.getN()), 0.73d), 1.0d / 0.9d);
        float hRad = (3.1415927f * getHue()) / 180.0f;
        float eHue = 0.25f * ((float) (Math.cos(((double) hRad) + 2.0d) + 3.8d));
        float ac = viewingConditions.getAw() * ((float) Math.pow(((double) getLightness()) / 100.0d, 1.0d / ((double) viewingConditions.getC()) / ((double) viewingConditions.getZ())));
        float p1 = (50000.0f / 13.0f) * eHue * viewingConditions.getNc() * viewingConditions.getNcb();
        float p2 = ac / viewingConditions.getNbb();
        float sinHue = (float) Math.sin((double) hRad);
        float cosHue = (float) Math.cos((double) hRad);
        float gamma = (0.305f + p2) * 23.0f * t / (p1 * 23.0f + 11.0f * t * cosHue + t * 108.0f * sinHue);
        float a = cosHue * gamma;
        float b = sinHue * gamma;
        float rA = (((460.0f * p2) + (451.0f * a)) + (288.0f * b)) / 1403.0f;
        float gA = (((460.0f * p2) - (891.0f * a)) - (261.0f * b)) / 1403.0f;
        float bA = (((460.0f * p2) - (220.0f * a)) - (6300.0f * b)) / 1403.0f;
        // When |rA| exceeds 400 the ratio turns negative and is clamped to 0, so that channel then
        // adds nothing.
        float rCScaled = (float) Math.max(0.0d, (((double) Math.abs(rA)) * 27.13d) / (400.0d - ((double) Math.abs(rA))));
        float rC = Math.signum(rA) * (100.0f / viewingConditions.getFl()) * ((float) Math.pow((double) rCScaled, 2.380952380952381d));
        float gCScaled = (float) Math.max(0.0d, (((double) Math.abs(gA)) * 27.13d) / (400.0d - ((double) Math.abs(gA))));
        float gC = Math.signum(gA) * (100.0f / viewingConditions.getFl()) * ((float) Math.pow((double) gCScaled, 2.380952380952381d));
        float bCScaled = (float) Math.max(0.0d, (((double) Math.abs(bA)) * 27.13d) / (400.0d - ((double) Math.abs(bA))));
        float rF = rC / viewingConditions.getRgbD()[0];
        float gF = gC / viewingConditions.getRgbD()[1];
        float bF = (Math.signum(bA) * (100.0f / viewingConditions.getFl()) * ((float) Math.pow((double) bCScaled, 2.380952380952381d))) / viewingConditions.getRgbD()[2];
        float[][] m = CamColorUtils.CAM16RGB_TO_XYZ;
        return XyzColorConverter.xyzToArgb((((m[0][0] * rF) + (m[0][1] * gF)) + (m[0][2] * bF)), (((m[1][0] * rF) + (m[1][1] * gF)) + (m[1][2] * bF)), (((m[2][0] * rF) + (m[2][1] * gF)) + (m[2][2] * bF)));
    }

    int toDefaultArgb() {
        return toArgb(ViewingConditions.DEFAULT);
    }
}
