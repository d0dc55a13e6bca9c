// Stand-in for Minecraft's Entity (intermediary class_1297): an entity of a type in a world, with a
// network id, a UUID, a position and rotation, a custom name and riders. Nothing moves by itself:
// the stage places entities and sets what they carry.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();

    private final class_1299<?> type;
    private class_1937 world;
    private int id = CURRENT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_2561 customName;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /** getId(): the entity's network id, unique among the entities made in this run. */
    public int method_5628() {
        return id;
    }

    /** setId(id) */
    public void method_5838(int id) {
        this.id = id;
    }

    /** getUuid() */
    public UUID method_5667() {
        return uuid;
    }

    /** setUuid(uuid) */
    public void method_5826(UUID uuid) {
        this.uuid = uuid;
    }

    /** getType() */
    public class_1299<?> method_5864() {
        return type;
    }

    /** getWorld(): the world the entity lives in. */
    public class_1937 method_37908() {
        return world;
    }

    /** setWorld(world) */
    public void method_51502(class_1937 world) {
        this.world = world;
    }

    /** getX() */
    public final double method_23317() {
        return x;
    }

    /** getY() */
    public final double method_23318() {
        return y;
    }

    /** getZ() */
    public final double method_23321() {
        return z;
    }

    /** squaredDistanceTo(x, y, z) */
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** setPosition(x, y, z) */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getYaw() */
    public float method_36454() {
        return yaw;
    }

    /** getPitch() */
    public float method_36455() {
        return pitch;
    }

    /** setYaw(yaw) */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    /** setPitch(pitch) */
    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** getWidth() */
    public float method_17681() {
        return type.method_17685();
    }

    /** getHeight() */
    public float method_17682() {
        return type.method_17686();
    }

    /** getStandingEyeHeight(): the eye height of the entity's type. */
    public float method_5751() {
        return type.eyeHeight();
    }

    /** getEyeY() */
    public final double method_23320() {
        return y + method_5751();
    }

    /** getCustomName() */
    public class_2561 method_5797() {
        return customName;
    }

    /** setCustomName(name) */
    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    /** getDefaultName(): the name of the entity's type. */
    protected class_2561 method_23315() {
        return type.method_5897();
    }

    /** getName(): the custom name, or else the default name. */
    public class_2561 method_5477() {
        return customName != null ? customName : method_23315();
    }

    /** getDisplayName(): the name as shown to players. */
    public class_2561 method_5476() {
        // Unlike the game, no team decoration or hover event is added.
        return method_5477().method_27661();
    }

    /** getPassengerList(): the direct riders, in the order they got on. */
    public List<class_1297> method_5685() {
        return List.copyOf(passengers);
    }

    /** startRiding(vehicle): false when the entity would ride itself or is already on that vehicle. */
    public boolean method_5804(class_1297 vehicle) {
        if (vehicle == this || vehicle == this.vehicle) {
            return false;
        }
        for (class_1297 v = vehicle.vehicle; v != null; v = v.vehicle) {
            if (v == this) {
                return false;
            }
        }
        // No room check: in the game a boat, for one, takes at most two riders.
        method_5848();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    /** stopRiding() */
    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** isTouchingWater(): water in the block at the feet or at the eyes. */
    public boolean method_5799() {
        // Read from blocks on every call; the game updates this flag once per tick.
        return isWater(y) || isWater(method_23320());
    }

    /** isSubmergedInWater(): water in the block just below eye level. */
    public boolean method_5869() {
        return isWater(method_23320() - 0.11111111F);
    }

    private boolean isWater(double atY) {
        return world != null
            && world.method_8320(class_2338.method_49637(x, atY, z)).method_26204() == class_2246.field_10382;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
