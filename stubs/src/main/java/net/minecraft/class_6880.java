// Stand-in for Minecraft's RegistryEntry (intermediary class_6880): a value, with its registry key
// when it is registered (a Reference) or without one (Direct).
package net.minecraft;

import java.util.Objects;
import java.util.Optional;

public interface class_6880<T> {
    /** value() */
    T comp_349();

    /** getKey(): empty for a direct (unregistered) entry. */
    Optional<class_5321<T>> method_40230();

    /** RegistryEntry.of(value): a direct entry with no key. */
    static <T> class_6880<T> method_40223(T value) {
        return new class_6881<>(value);
    }

    /** Stand-in for RegistryEntry.Direct. */
    record class_6881<T>(T comp_349) implements class_6880<T> {
        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.empty();
        }
    }

    /** Stand-in for RegistryEntry.Reference: a registered value with its key. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = Objects.requireNonNull(key);
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        /** registryKey() */
        public class_5321<T> method_40237() {
            return key;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
