// Stand-in for Minecraft's World (intermediary class_1937): holds block states, block entities,
// entities by id, biomes per position, light, day time, moon phase, weather and sea level. Plain
// data set by the stage; nothing ticks by itself except the time (see class_3218.tickTime).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class class_1937 {
    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    /** NETHER */
    public static final class_5321<class_1937> field_25180 = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("the_nether"));

    /** isClient: this world is the server's (the client reads the same object). */
    public final boolean field_9236;

    private final class_5321<class_1937> registryKey;
    private final class_5455 registryManager;
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final Map<class_2338, class_6880<class_1959>> biomes = new HashMap<>();
    private final Map<class_2338, Integer> skyLight = new HashMap<>();
    private final Map<class_2338, Integer> blockLight = new HashMap<>();
    private final Map<class_1923, class_2818> chunks = new LinkedHashMap<>();
    private final Set<class_1923> unloadedChunks = new HashSet<>();
    private class_6880<class_1959> defaultBiome;
    protected long time;
    protected long timeOfDay;
    private boolean raining;
    private boolean thundering;
    private int seaLevel = 63;
    private int bottomY;

    protected class_1937(class_5321<class_1937> registryKey, class_5455 registryManager, boolean isClient) {
        this.registryKey = registryKey;
        this.registryManager = registryManager;
        this.field_9236 = isClient;
        boolean overworld = registryKey.equals(field_25179);
        this.bottomY = overworld ? -64 : 0;
        String biome = overworld ? "plains" : registryKey.equals(field_25180) ? "nether_wastes" : "the_end";
        class_2378<class_1959> biomeRegistry = registryManager.method_46762(class_7924.field_41236);
        class_2960 biomeId = class_2960.method_60656(biome);
        this.defaultBiome = biomeRegistry.method_10250(biomeId)
            ? biomeRegistry.method_47983(biomeRegistry.method_10223(biomeId))
            : biomeRegistry.add(biomeId, new class_1959());
    }

    // ---- identity and registries ----

    /** getRegistryKey(): the dimension's key. */
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    /** getRegistryManager() */
    public class_5455 method_30349() {
        return registryManager;
    }

    // ---- blocks ----

    /** getBlockState(pos): air where nothing is set. */
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blockStates.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    /**
     * setBlockState(pos, state): true when the state changed. A block entity whose block differs from
     * the new block is removed; otherwise it gets the new state.
     */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        if (state.method_26215()) {
            blockStates.remove(pos);
        } else {
            blockStates.put(pos, state);
        }
        class_2586 blockEntity = blockEntities.get(pos);
        if (blockEntity != null) {
            if (blockEntity.method_11010().method_26204() != state.method_26204()) {
                method_8544(pos);
            } else {
                blockEntity.method_31664(state);
            }
        }
        return true;
    }

    /** removeBlock(pos, move): sets air. */
    public boolean method_8650(class_2338 pos, boolean move) {
        // The move flag is ignored and air is set even where a fluid stands; the game leaves the
        // fluid's own block in place.
        return method_8501(pos, class_2246.field_10124.method_9564());
    }

    /** getBlockEntity(pos): null where none. */
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** addBlockEntity(blockEntity): placed at its position, in this world. */
    public void method_8438(class_2586 blockEntity) {
        blockEntity.method_31662(this);
        class_2586 old = blockEntities.put(blockEntity.method_11016(), blockEntity);
        if (old != null && old != blockEntity) old.method_11012();
    }

    /** removeBlockEntity(pos) */
    public void method_8544(class_2338 pos) {
        class_2586 removed = blockEntities.remove(pos);
        if (removed != null) removed.method_11012();
    }

    // ---- entities ----

    /** spawnEntity(entity): adds the entity to this world under its id. */
    public boolean method_8649(class_1297 entity) {
        entity.method_51502(this);
        // An entity with the same id replaces the old one, and the call always succeeds; the
        // game's server world refuses an entity whose UUID it already holds.
        entities.put(entity.method_5628(), entity);
        return true;
    }

    /** getEntityById(id): null when no entity of this world has the id. */
    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    /** Stage: removes the entity with the id from this world. */
    public void removeEntity(int id) {
        entities.remove(id);
    }

    /** Every entity in the world, in the order added. */
    public List<class_1297> getEntities() {
        return new ArrayList<>(entities.values());
    }

    // ---- chunks ----

    /** getChunk(chunkX, chunkZ): the chunk, made on first use. */
    public class_2818 method_8497(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(new class_1923(chunkX, chunkZ), pos -> new class_2818(this, pos));
    }

    /** Every chunk made so far. */
    protected Collection<class_2818> chunks() {
        return chunks.values();
    }

    /** isChunkLoaded(pos): every chunk is loaded unless the stage unloaded it. */
    public boolean method_22340(class_2338 pos) {
        return !unloadedChunks.contains(new class_1923(pos));
    }

    /** Stage: marks a chunk loaded or unloaded. */
    public void setChunkLoaded(class_1923 chunkPos, boolean loaded) {
        if (loaded) unloadedChunks.remove(chunkPos); else unloadedChunks.add(chunkPos);
    }

    /** getBottomSectionCoord() */
    public int method_32891() {
        return bottomY >> 4;
    }

    /** getSeaLevel() */
    public int method_8615() {
        // 63 in every dimension here; in the game it comes from the dimension, 32 in the nether.
        return seaLevel;
    }

    // ---- biomes ----

    /** getBiome(pos): the biome set for the position, else the world's default biome. */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        class_6880<class_1959> biome = biomes.get(pos);
        return biome != null ? biome : defaultBiome;
    }

    /** Stage: the biome of every position not set one by one. */
    public void setDefaultBiome(class_6880<class_1959> biome) {
        this.defaultBiome = biome;
    }

    // ---- light ----

    /**
     * getLightLevel(type, pos): the level the stage set, else for the sky 15 when no block other
     * than water stands above the position in its column (0 otherwise) and for blocks 0.
     */
    public int method_8314(class_1944 type, class_2338 pos) {
        Integer set = (type == class_1944.field_9284 ? skyLight : blockLight).get(pos);
        if (set != null) return set;
        if (type == class_1944.field_9282) return 0;
        for (Map.Entry<class_2338, class_2680> entry : blockStates.entrySet()) {
            class_2338 other = entry.getKey();
            if (other.method_10263() == pos.method_10263() && other.method_10260() == pos.method_10260()
                && other.method_10264() > pos.method_10264() && entry.getValue().method_26204() != class_2246.field_10382) {
                return 0;
            }
        }
        return 15;
    }

    /** Stage: sets a light level (0..15) at a position. */
    public void setLightLevel(class_1944 type, class_2338 pos, int level) {
        (type == class_1944.field_9284 ? skyLight : blockLight).put(pos.method_10062(), Math.max(0, Math.min(15, level)));
    }

    /** isSkyVisible(pos): full sky light at the position. */
    public boolean method_8311(class_2338 pos) {
        return method_8314(class_1944.field_9284, pos) >= 15;
    }

    // ---- time ----

    /** getLunarTime(): the day time the moon follows. */
    public long method_30271() {
        return timeOfDay;
    }

    /** getMoonPhase(): 0 (full moon) to 7, one phase per day. */
    public int method_30273() {
        return (int) (timeOfDay / 24000L % 8L + 8L) % 8;
    }

    /** Stage setter for the time of day. */
    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    // ---- weather ----

    /** isRaining() */
    public boolean method_8419() {
        // A plain flag that changes at once; the game reports rain only once its fading rain
        // gradient passes 0.2.
        return raining;
    }

    /** isThundering(): a thunderstorm needs rain too, as in the game. */
    public boolean method_8546() {
        return raining && thundering;
    }

    /** Stage setter for rain. */
    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    /** Stage setter for thunder (seen only while it rains). */
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }
}
