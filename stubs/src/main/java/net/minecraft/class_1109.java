// Stand-in for Minecraft's PositionedSoundInstance (intermediary class_1109).
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final float volume;
    private final float pitch;

    public class_1109(class_3414 sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** PositionedSoundInstance.master(sound, pitch): a non-positional sound at volume 0.25, as in the game. */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, 0.25F, pitch);
    }

    @Override
    public class_2960 method_4775() {
        return sound.method_14833();
    }

    @Override
    public String toString() {
        return "PositionedSoundInstance[" + sound.method_14833() + ", volume=" + volume + ", pitch=" + pitch + "]";
    }
}
