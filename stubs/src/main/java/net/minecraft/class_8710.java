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

    /** Stand-in for CustomPayload.Type: a payload id with its codec (components id = comp_2243, codec = comp_2244). */
    record class_9155<B, T extends class_8710>(class_9154<T> comp_2243, class_9139<B, T> comp_2244) {
    }
}
