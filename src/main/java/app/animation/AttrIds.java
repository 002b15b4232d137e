/*
 * Holds fixed tables of integer ids as public static arrays and has no behaviour of its own, so
 * any code that reads them by position depends on the exact order shown. Every array is in
 * ascending numeric order, so ids below 2130969458 always come before the larger ones in arrays
 * that hold both ranges. Several ids appear in more than one array, so an index into one array
 * does not point to the same id in another.
 */
package app.animation;

public final class AttrIds {
    public final static int[] pairAttrs = new int[]{2130969601, 2130969602};

    public final static int[] quadAttrs = new int[]{2130969458, 2130969507, 2130969521, 2130969624};

    public final static int[] secondQuadAttrs = new int[]{2130969542, 2130969543, 2130969545, 2130969547};

    /**
     * Ten ids; its first five also appear in textViewAttrs, and 16843071 also appears in
     * sizeLimitAttrs.
     */
    public final static int[] textStyleAttrs = new int[]{16842901, 16842903, 16842904, 16842927, 16842964, 16843071, 2130969541, 2130969546,
            2130969568, 2130969570};

    public final static int[] singleAttr = new int[]{2130969632};

    public final static int[] secondSingleAttr = new int[]{2130969631};

    public final static int[] secondPairAttrs = new int[]{2130969617, 2130969619};

    /**
     * The largest table, with 34 ids; it shares 16843039 with labelAttrs, 16843071 with
     * textStyleAttrs, and 2130969466, 2130969467 and 2130969656 with nineAttrs.
     */
    public final static int[] sizeLimitAttrs = new int[]{16843039, 16843040, 16843071, 16843072, 2130969466, 2130969467, 2130969470,
            2130969471, 2130969472, 2130969473, 2130969595, 2130969605, 2130969606, 2130969607, 2130969608, 2130969625,
            2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969656, 2130969664, 2130969665, 2130969666,
            2130969667, 2130969679, 2130969680, 2130969681, 2130969839, 2130969840, 2130969841, 2130969842, 2130969865};

    public final static int[] thirdPairAttrs = new int[]{2130969609, 2130969611};

    public final static int[] colorAttrs = new int[]{16843173, 2130969615};

    public final static int[] fourthPairAttrs = new int[]{2130969603, 2130969604};

    public final static int[] labelAttrs = new int[]{16842901, 16842904, 16842923, 16843039, 16843087, 16843091, 16843101, 16843287,
            2130969620, 2130969621, 2130969622, 2130969805};

    public final static int[] eightAttrs = new int[]{2130969468, 2130969469, 2130969539, 2130969597, 2130969600, 2130969676, 2130969677,
            2130969678};

    public final static int[] nineAttrs = new int[]{2130969464, 2130969466, 2130969467, 2130969596, 2130969656, 2130969657, 2130969658,
            2130969659, 2130969660};

    public final static int[] largeAttrSet = new int[]{2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689,
            2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969786, 2130969787,
            2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793};

    /**
     * Fifteen ids, six of them shared with labelAttrs; 16842923 is also the first entry of
     * ellipsizeAttrs.
     */
    public final static int[] textViewAttrs = new int[]{16842901, 16842903, 16842904, 16842906, 16842923, 16842927, 16842964, 16842966,
            16842967, 16842968, 16842969, 16843091, 16843101, 16843121, 16843287};

    public final static int[] ellipsizeAttrs = new int[]{16842923, 2130969843, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849,
            2130969850, 2130969851, 2130969852, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858,
            2130969859, 2130969860, 2130969861, 2130969862};

}
