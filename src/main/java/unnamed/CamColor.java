package unnamed;

/**
 * An immutable color in the CAM16 color appearance model, along with its coordinates in
 * CAM16-UCS.
 *
 * <p>CAM16 is a color appearance model. Colors expressed in CAM16 coordinates are relative to
 * viewing conditions.
 *
 * <p>CAM16 coordinates are often expressed as J (lightness), C (chroma), and h (hue).
 */
public class CamColor {

  /**
   * Hue in CAM16.
   */
  public final float hue;

  /**
   * Chroma in CAM16.
   */
  public final float chroma;

  /**
   * Lightness in CAM16.
   */
  public final float lightness;

  /**
   * Colorfulness in CAM16.
   */
  public final float colorfulness;

  /**
   * Saturation in CAM16.
   */
  public final float saturation;

  /**
   * Brightness in CAM16.
   */
  public final float brightness;

  // CAM16-UCS components
  public final float jPrime;
  public final float aStar;
  public final float bStar;

  /**
   * Argument order is hue, chroma, J, Q, M, s, then J*, a*, b*. The brightness and colorfulness
   * parameters sit in the reverse order of the fields below, and fromArgb relies on this order.
   */
  public CamColor(
      float hue,
      float chroma,
      float j,
      float q,
      float m,
      float s,
      float jstar,
      float astar,
      float bstar) {
    this.hue = hue;
    this.chroma = chroma;
    this.lightness = j;
    this.brightness = q;
    this.colorfulness = m;
    this.saturation = s;
    this.jPrime = jstar;
    this.aStar = astar;
    this.bStar = bstar;
  }

  /**
   * Hue in CAM16.
   */
  public float getHue() {
    return this.hue;
  }

  /**
   * Chroma in CAM16.
   */
  public float getChroma() {
    return this.chroma;
  }

  /**
   * Lightness in CAM16.
   */
  public float getLightness() {
    return this.lightness;
  }

  /**
   * a* in CAM16-UCS.
   */
  public float getAStar() {
    return this.aStar;
  }

  /**
   * b* in CAM16-UCS.
   */
  public float getBStar() {
    return this.bStar;
  }

  /**
   * J* in CAM16-UCS.
   */
  public float getJPrime() {
    return this.jPrime;
  }

  /**
   * Distance in CAM16-UCS space between two colors.
   *
   * <p>Much like L*a*b* was designed to measure distance between colors, CAM16-UCS was designed to
   * measure distance between colors.
   *
   * @param other the other color to find the distance to
   * @return the distance between this color and the other
   */
  public float distanceTo(CamColor other) {
    // ΔE = 1.41 · ΔE'^0.63 compresses large UCS distances. For example, ΔE' = 1 gives 1.41, and
    // ΔE' = 10 gives about 1.41 · 4.27 ≈ 6.02.
    float dJ = this.getJPrime() - other.getJPrime();
    float dA = this.aStar - other.aStar;
    float dB = this.bStar - other.bStar;
    double dEPrime = Math.sqrt(dJ * dJ + dA * dA + dB * dB);
    double dE = 1.41 * Math.pow(dEPrime, 0.63);
    return (float) dE;
  }

  /**
   * ARGB representation of the color in the default viewing conditions.
   */
  public int toArgbDefault() {
    return this.xyzToArgb(ViewingConditions.DEFAULT);
  }

  public int xyzToArgb(ViewingConditions viewingConditions) {
    // Recovers alpha from chroma = alpha · sqrt(J/100). A zero chroma or zero lightness
    // short-circuits to 0, so the division by sqrt(0) never happens.
    float alpha =
        (getChroma() == 0.0 || getLightness() == 0.0)
            ? 0.0f
            : getChroma() / (float) Math.sqrt(getLightness() / 100.0);

    // Inverts alpha = t^0.9 · (1.64 − 0.29^n)^0.73 from computeAppearance, which yields t.
    alpha = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73),
        1.0 / 0.9);
    // [hue] is denoted as h, and defined in radians.
    double hueRadians = getHue() * (float) Math.PI / 180.0f;

    // Uses the raw hue, while computeAppearance adds 360 below 20.14. Because cos has a period of
    // 360°, both give the same eccentricity.
    float eHue = 0.25f * (float) (Math.cos(hueRadians + 2.0) + 3.8);
    // Inverts lightness = 100 · (ac / aw)^(c·z) to get the achromatic response back.
    float ac =
        viewingConditions.getAw()
            * (float)
            Math.pow(getLightness() / 100.0, 1.0 / viewingConditions.getC() / viewingConditions.getZ());
    float p1 = eHue * (50000.0f / 13.0f) * viewingConditions.getNc() * viewingConditions.getNcb();
    float p2 = (ac / viewingConditions.getNbb());

    float sinHue = (float) Math.sin(hueRadians);
    float cosHue = (float) Math.cos(hueRadians);

    // Scales the unit hue vector so that a and b agree with t, the eccentricity and p2.
    float gamma = 23.0f * (p2 + 0.305f) * alpha / (23.0f * p1 + 11.0f * alpha * cosHue + 108.0f * alpha * sinHue);
    float aSgn = gamma * cosHue;
    float bSgn = gamma * sinHue;
    // These three lines invert the linear mix of p2, a and b in computeAppearance, giving back the
    // adapted cone responses.
    float r_kg = (460.0f * p2 + 451.0f * aSgn + 288.0f * bSgn) / 1403.0f;
    float g_kg = (460.0f * p2 - 891.0f * aSgn - 261.0f * bSgn) / 1403.0f;
    float b_kg = (460.0f * p2 - 220.0f * aSgn - 6300.0f * bSgn) / 1403.0f;

    // Inverts the adaptation sigmoid 400·x/(x+27.13). The max(0, …) clamps to 0 when |r_kg|
    // exceeds 400, so pow never receives a negative base.
    float rScaled = (float) Math
        .max(0.0, Math.abs(r_kg) * 27.13 / (400.0 - Math.abs(r_kg)));
    float rA = Math.signum(r_kg) * (100.0f / viewingConditions.getFl()) * (float) (Math
        .pow(rScaled, 1.0 / 0.42));
    float gScaled = (float) Math
        .max(0.0, Math.abs(g_kg) * 27.13 / (400.0 - Math.abs(g_kg)));
    float gA = Math.signum(g_kg) * (100.0f / viewingConditions.getFl()) * (float) (Math
        .pow(gScaled, 1.0 / 0.42));
    float bScaled = (float) Math
        .max(0.0, Math.abs(b_kg) * 27.13 / (400.0 - Math.abs(b_kg)));
    float bA = Math.signum(b_kg) * (100.0f / viewingConditions.getFl()) * (float) (Math
        .pow(bScaled, 1.0 / 0.42));
    // Undoes the illuminant discount that computeAppearance applied by multiplication.
    float r_c = rA / viewingConditions.getRgbD()[0];
    float g_c = gA / viewingConditions.getRgbD()[1];
    float b_c = bA / viewingConditions.getRgbD()[2];

    float[][] matrix = CamUtils.CAM16RGB_TO_XYZ;
    float x = r_c * matrix[0][0] + g_c * matrix[0][1] + b_c * matrix[0][2];
    float y = r_c * matrix[1][0] + g_c * matrix[1][1] + b_c * matrix[1][2];
    float z = r_c * matrix[2][0] + g_c * matrix[2][1] + b_c * matrix[2][2];

    return ColorMath.argbFromXyz(x, y, z);
  }

  /**
   * Binary-searches CAM16 lightness for a color with the given hue and chroma whose Y lies within
   * 0.2 of the requested value.
   *
   * @param hue desired hue
   * @param chroma desired chroma
   * @param y desired Y
   * @return the best matching color, or null if none was found
   */
  public static CamColor solveForChroma(float hue, float chroma, float y) {
    // Bisection on J over [0, 100]. It stops once the interval is 0.01 wide, which takes about 14
    // halvings (100 / 2^14 ≈ 0.006).
    float low = 0.0f;
    float high = 100.0f;
    float bestDeltaY = 1000.0f;
    CamColor answer = null;
    float bestDeltaHue = 1000.0f;
    while (Math.abs(low - high) > 0.01f) {
      float midY = low + (high - low) / 2.0f;
      int argb = fromJch(midY, chroma, hue).xyzToArgb(ViewingConditions.DEFAULT);

      float argbY = CamUtils.yFromArgb(argb);
      float midDeltaY = Math.abs(y - argbY);
      // A candidate is accepted when its Y is within 0.2 and the ARGB round trip drifts at most 1
      // UCS unit from the requested hue. Each later accepted candidate replaces the earlier one.
      if (midDeltaY < 0.2f) {
        CamColor frameAnswer = fromArgb(argb);
        float frameDeltaHue =
            frameAnswer.distanceTo(
                fromJch(frameAnswer.getLightness(), frameAnswer.getChroma(), hue));
        if (frameDeltaHue <= 1) {
          answer = frameAnswer;
          bestDeltaY = midDeltaY;
          bestDeltaHue = frameDeltaHue;
        }
      }

      // Stops early only when both the Y error and the hue drift are exactly zero.
      if (bestDeltaY == 0.0f && bestDeltaHue == 0.0f) {
        // Exact match, no further refinement possible.
        break;
      }
      // Moves toward the target on the assumption that Y rises with J.
      if (argbY < y) {
        low = midY;
      } else {
        high = midY;
      }
    }
    return answer;
  }

  /** Create a CAM16 color from an ARGB color in the default viewing conditions. */
  public static CamColor fromArgb(int argb) {
    // Seven appearance slots. labOut first receives XYZ and then hue and chroma.
    float[] camOut = new float[7];
    float[] labOut = new float[3];
    computeAppearance(argb, ViewingConditions.DEFAULT, camOut, labOut);
    return new CamColor(
        labOut[0],
        labOut[1],
        camOut[0],
        camOut[1],
        camOut[2],
        camOut[3],
        camOut[4],
        camOut[5],
        camOut[6]);
  }

  /**
   * labColor needs at least 3 slots: it is filled with XYZ, then [0] and [1] are overwritten with
   * hue and chroma, while [2] keeps z. camOut may be null.
   */
  public static void computeAppearance(int color, ViewingConditions viewingConditions, float[] camOut,
      float[] labColor) {
    // Transform ARGB to XYZ, reusing the hue/chroma output array
    CamUtils.xyzFromArgb(color, labColor);
    float x = labColor[0];
    float y = labColor[1];
    float z = labColor[2];

    // Transform XYZ to 'cone'/'rgb' responses
    float[][] matrix = CamUtils.XYZ_TO_CAM16RGB;
    float rT = x * (matrix[0][0]) + y * (matrix[0][1]) + z * (matrix[0][2]);
    float gT = x * (matrix[1][0]) + y * (matrix[1][1]) + z * (matrix[1][2]);
    float bT = x * (matrix[2][0]) + y * (matrix[2][1]) + z * (matrix[2][2]);

    // Discount illuminant
    float rD = viewingConditions.getRgbD()[0] * rT;
    float gD = viewingConditions.getRgbD()[1] * gT;
    float bD = viewingConditions.getRgbD()[2] * bT;

    // Apply adaption sigmoid
    float rAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(rD) / 100.0, 0.42);
    float gAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(gD) / 100.0, 0.42);
    float bAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(bD) / 100.0, 0.42);
    float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
    float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
    float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

    // redness-greenness
    float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
    // yellowness-blueness
    float b = (float) (rA + gA - 2.0 * bA) / 9.0f;

    // auxiliary components
    float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
    float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

    // hue
    float atand = (float) Math.atan2(b, a) * 180.0f / (float) Math.PI;
    // atan2 yields (−180°, 180°], so adding 360 to negative values gives a hue in [0, 360).
    float hueRaw = atand < 0 ? atand + 360.0f : atand >= 360 ? atand - 360.0f : atand;
    float hue = hueRaw;
    float hueRadians = hue * (float) Math.PI / 180.0f;

    // achromatic response to color
    float ac = p2 * viewingConditions.getNbb();

    // CAM16 lightness and brightness
    float lightness =
        100.0f * (float) Math
            .pow(ac / viewingConditions.getAw(), viewingConditions.getC() * viewingConditions.getZ());
    float brightness =
        (4.0f / viewingConditions.getC())
            * (float) (Math.sqrt(lightness / 100.0f))
            * (viewingConditions.getAw() + 4.0f)
            * viewingConditions.getFlRoot();

    // Shifts hues below 20.14 up by 360. Since cos is periodic, this leaves eHue unchanged.
    float huePrime = (hue < 20.14) ? hue + 360 : hue;
    float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
    float p1 =
        eHue
            * (50000.0f / 13.0f)
            * viewingConditions.getNc()
            * viewingConditions.getNcb()
            * (float) Math.sqrt(a * a + b * b);
    float t = p1 / (u + 0.305f);
    float alpha = (float) Math.pow(t, 0.9) * (float) Math
        .pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73);
    // CAM16 chroma, colorfulness, and saturation.
    float chroma = alpha * (float) (Math.sqrt(lightness / 100.0));
    float colorfulness = chroma * viewingConditions.getFlRoot();
    float saturation = 50.0f * (float) Math
        .sqrt((alpha * viewingConditions.getC()) / (viewingConditions.getAw() + 4.0f));

    // CAM16-UCS components
    float jstar = (1.0f + 100.0f * 0.007f) * lightness / (1.0f + 0.007f * lightness);
    // M* = ln(1 + 0.0228·M) / 0.0228, where 43.85965 is 1/0.0228.
    float mstar = (float) Math.log(0.0228f * colorfulness + 1.0f) * 43.85965f;
    float astar = mstar * (float) Math.cos(hueRadians);
    float bstar = mstar * (float) Math.sin(hueRadians);

    labColor[0] = hue;
    labColor[1] = chroma;

    // The appearance values are skipped when only hue and chroma are wanted.
    if (camOut != null) {
      camOut[0] = lightness;
      camOut[1] = brightness;
      camOut[2] = colorfulness;
      camOut[3] = saturation;
      camOut[4] = jstar;
      camOut[5] = astar;
      camOut[6] = bstar;
    }
  }

  /** Create a CAM16 color from lightness, chroma, and hue coordinates. */
  public static CamColor fromJch(float lightness, float chroma, float hue) {
    return fromJchWithViewing(lightness, chroma, hue, ViewingConditions.DEFAULT);
  }

  public static CamColor fromJchWithViewing(float lightness, float chroma, float hue,
      ViewingConditions viewingConditions) {
    double j = lightness;
    float brightness = (4.0f / viewingConditions.getC())
        * (float) (Math.sqrt(j / 100.0))
        * (viewingConditions.getAw() + 4.0f)
        * viewingConditions.getFlRoot();
    float m = chroma * viewingConditions.getFlRoot();
    // chroma / sqrt(J/100) recovers alpha, matching the saturation formula in computeAppearance.
    float s = 50.0f * (float) Math.sqrt(chroma / (float) Math.sqrt(j / 100.0)
        * viewingConditions.getC() / (viewingConditions.getAw() + 4.0f));
    float hueRadians = hue * (float) Math.PI / 180.0f;

    float jstar = (1.0f + 100.0f * 0.007f) * lightness / (1.0f + 0.007f * lightness);
    float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
    float astar = mstar * (float) Math.cos(hueRadians);
    float bstar = mstar * (float) Math.sin(hueRadians);

    return new CamColor(hue, chroma, lightness, brightness, m, s, jstar, astar, bstar);
  }

  /**
   * Finds an ARGB color with the given CAM16 hue and the requested Y, using the highest chroma
   * found up to the requested one. Falls back to a color derived from Y alone when no match is
   * found.
   *
   * @param hue desired hue in CAM16
   * @param chroma desired chroma in CAM16
   * @param y desired Y
   * @return ARGB representation of a color in default viewing conditions.
   */
  public static int solveArgb(float hue, float chroma, float y) {
    return solveArgbWithViewing(hue, chroma, y, ViewingConditions.DEFAULT);
  }

  public static int solveArgbWithViewing(
      float hue, float chroma, float y, ViewingConditions viewingConditions) {
    // Chroma below 1, or a y that rounds to 0 or 100, skips the search and uses a color derived
    // from Y alone.
    if (chroma < 1.0 || Math.round(y) <= 0.0 || Math.round(y) >= 100.0) {
      return CamUtils.argbFromY(y);
    }
    // Clamps the hue into [0, 360].
    hue = hue < 0.0f ? 0.0f : Math.min(360.0f, hue);

    CamColor answer = null;
    boolean isFirstLoop = true;
    float low = 0.0f;
    float high = chroma;
    float mid = chroma;
    // Bisection on chroma; the requested chroma itself is tried first.
    while (Math.abs(low - high) >= 0.4f) {
      CamColor possibleAnswer = solveForChroma(hue, mid, y);
      if (isFirstLoop) {
        if (possibleAnswer != null) {
          return possibleAnswer.xyzToArgb(viewingConditions);
        }
        mid = low + (high - low) / 2.0f;
        isFirstLoop = false;
        continue;
      }
      if (possibleAnswer == null) {
        high = mid;
      } else {
        low = mid;
        answer = possibleAnswer;
      }
      mid = low + (high - low) / 2.0f;
    }

    if (answer == null) {
      return CamUtils.argbFromY(y);
    }
    return answer.xyzToArgb(viewingConditions);
  }
}
