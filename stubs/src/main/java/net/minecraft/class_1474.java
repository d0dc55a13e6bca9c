// Stand-in for Minecraft's TropicalFishEntity (intermediary class_1474): a fish with a pattern
// (which has a size), a base colour and a pattern colour.
package net.minecraft;

public class class_1474 extends class_1425 {
    private class_1475 variety = class_1475.KOB;
    private class_1767 baseColor = class_1767.WHITE;
    private class_1767 patternColor = class_1767.WHITE;

    public class_1474(class_1299<? extends class_1474> type, class_1937 world) {
        super(type, world);
    }

    /** getVariant(): the pattern. */
    public class_1475 method_47862() {
        return variety;
    }

    /** getBaseColor() */
    public class_1767 method_6658() {
        return baseColor;
    }

    /** getPatternColor() */
    public class_1767 method_6655() {
        return patternColor;
    }

    /** Stand-in for TropicalFishEntity.Variety: the patterns, six for each size. */
    public enum class_1475 {
        KOB("kob", class_7994.SMALL),
        SUNSTREAK("sunstreak", class_7994.SMALL),
        SNOOPER("snooper", class_7994.SMALL),
        DASHER("dasher", class_7994.SMALL),
        BRINELY("brinely", class_7994.SMALL),
        SPOTTY("spotty", class_7994.SMALL),
        FLOPPER("flopper", class_7994.LARGE),
        STRIPEY("stripey", class_7994.LARGE),
        GLITTER("glitter", class_7994.LARGE),
        BLOCKFISH("blockfish", class_7994.LARGE),
        BETTY("betty", class_7994.LARGE),
        CLAYFISH("clayfish", class_7994.LARGE);

        private final String id;
        private final class_7994 size;

        class_1475(String id, class_7994 size) {
            this.id = id;
            this.size = size;
        }

        /** getSize() */
        public class_7994 method_47867() {
            return size;
        }

        /** getText(): the translated name of the pattern. */
        public class_2561 method_47871() {
            return class_2561.method_43471("entity.minecraft.tropical_fish.type." + id);
        }
    }

    /** Stand-in for TropicalFishEntity.Size. */
    public enum class_7994 {
        SMALL,
        LARGE
    }
}
