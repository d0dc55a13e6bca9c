// Stand-in for Minecraft's CustomPayload (intermediary class_8710): a payload identified by its Id.
package net.minecraft;

public interface class_8710 {
    /** getId() */
    class_9154<? extends class_8710> method_56479();

    /** Stand-in for CustomPayload.Id: the payload's identifier (component id = comp_2242). */
    record class_9154<T extends class_8710>(class_2960 comp_2242) {
        public class_9154 {
            java.util.Objects.requireNonNull(comp_2242);
        }

        @Override
        public String toString() {
            return comp_2242.toString();
        }
    }
}
