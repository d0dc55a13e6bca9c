// Stand-in for Minecraft's SoundManager (intermediary class_1144): plays nothing; records every sound
// instance it is asked to play, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1144 {
    private final List<class_1113> played = new ArrayList<>();

    /** play(sound) */
    public void method_4873(class_1113 sound) {
        played.add(sound);
    }

    /** The ids of every sound played so far. */
    public List<class_2960> getPlayedIds() {
        return played.stream().map(class_1113::method_4775).toList();
    }
}
