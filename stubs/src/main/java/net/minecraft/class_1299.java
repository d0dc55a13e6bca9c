// Stand-in for Minecraft's EntityType (intermediary class_1299): the kind of an entity, with its
// spawn group, size and factory. The vanilla types the project deals with register themselves in
// the entity type registry (class_7923.field_41177) under their minecraft ids.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1531> field_6131 = register("armor_stand", class_1300.method_5903(class_1531::new, class_1311.MISC).method_17687(0.5F, 1.975F).method_55687(1.7775F));
    public static final class_1299<class_1690> field_6121 = register("boat", class_1300.method_5903(class_1690::new, class_1311.MISC).method_17687(1.375F, 0.5625F));
    public static final class_1299<class_1451> field_16281 = register("cat", class_1300.method_5903(class_1451::new, class_1311.CREATURE).method_17687(0.6F, 0.7F));
    public static final class_1299<class_1510> field_6116 = register("ender_dragon", class_1300.method_5903(class_1510::new, class_1311.MONSTER).method_17687(16.0F, 8.0F));
    public static final class_1299<class_1498> field_6139 = register("horse", class_1300.method_5903(class_1498::new, class_1311.CREATURE).method_17687(1.3964844F, 1.6F));
    public static final class_1299<class_1472> field_6115 = register("sheep", class_1300.method_5903(class_1472::new, class_1311.CREATURE).method_17687(0.9F, 1.3F));
    public static final class_1299<class_1646> field_6077 = register("villager", class_1300.method_5903(class_1646::new, class_1311.MISC).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1493> field_6055 = register("wolf", class_1300.method_5903(class_1493::new, class_1311.CREATURE).method_17687(0.6F, 0.85F));
    /** Players are not made by their type: their constructors take the player's identity. */
    public static final class_1299<class_1657> field_6097 = register("player", class_1300.<class_1657>method_5902(class_1311.MISC).method_17687(0.6F, 1.8F).method_55687(1.62F));

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final float width;
    private final float height;
    private final float eyeHeight;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, float width, float height, float eyeHeight) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    private static <T extends class_1297> class_1299<T> register(String id, class_1300<T> builder) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(id), builder.method_5905(id));
    }

    /** create(world): a new entity of this type in the world (not yet added to it); null for players. */
    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    /** getSpawnGroup() */
    public class_1311 method_5891() {
        return spawnGroup;
    }

    /** getTranslationKey(): "entity.<namespace>.<path>" from the registry id. */
    public String method_5882() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return "entity." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    /** getName(): the translated name of the type. */
    public class_2561 method_5897() {
        return class_2561.method_43471(method_5882());
    }

    /** getWidth() */
    public float method_17685() {
        return width;
    }

    /** getHeight() */
    public float method_17686() {
        return height;
    }

    /** The eye height of an entity of this type (EntityDimensions.eyeHeight). */
    float eyeHeight() {
        return eyeHeight;
    }

    @Override
    public String toString() {
        return "EntityType[" + class_7923.field_41177.method_10221(this) + "]";
    }

    /** Stand-in for EntityType.EntityFactory: makes an entity of a type in a world. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    /** Stand-in for EntityType.Builder. */
    public static final class class_1300<T extends class_1297> {
        /**
         * Only factory, spawn group, size and eye height are kept; the game's builder also takes
         * tracking range, fire immunity and more.
         */
        private final class_4049<T> factory;
        private final class_1311 spawnGroup;
        private float width = 0.6F;
        private float height = 1.8F;
        private Float eyeHeight;

        private class_1300(class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        /** Builder.create(factory, spawnGroup) */
        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 spawnGroup) {
            return new class_1300<>(factory, spawnGroup);
        }

        /** Builder.create(spawnGroup): a type whose entities are not made by the type. */
        public static <T extends class_1297> class_1300<T> method_5902(class_1311 spawnGroup) {
            return new class_1300<>(null, spawnGroup);
        }

        /** dimensions(width, height) */
        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** eyeHeight(eyeHeight); without it the eye sits at 85% of the height. */
        public class_1300<T> method_55687(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /** build(id) */
        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory, spawnGroup, width, height, eyeHeight != null ? eyeHeight : height * 0.85F);
        }
    }
}
