// Stand-in for Minecraft's NbtList (intermediary class_2499): a list of NBT values of one type.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> values = new ArrayList<>();
    private byte heldType;

    public class_2499() {}

    /** getHeldType(): the type of the elements (0 while empty). */
    public byte method_10601() {
        return heldType;
    }

    @Override
    public class_2520 get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        check(element);
        return values.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        check(element);
        values.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        class_2520 removed = values.remove(index);
        if (values.isEmpty()) heldType = 0;
        return removed;
    }

    private void check(class_2520 element) {
        if (heldType == 0) {
            heldType = element.method_10711();
        } else if (element.method_10711() != heldType) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.method_10711() + " to list of " + heldType);
        }
    }

    /** getCompound(index): an empty compound when the element is not a compound. */
    public class_2487 method_10602(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** getString(index): "" when out of range; a non-string element gives its text form. */
    public String method_10608(int index) {
        if (index < 0 || index >= values.size()) return "";
        class_2520 element = values.get(index);
        return element instanceof class_2519 ? element.method_10714() : element.toString();
    }

    /** getInt(index): 0 when the element is not an int. */
    public int method_10600(int index) {
        return index >= 0 && index < values.size() && values.get(index) instanceof class_2497 number ? number.method_10701() : 0;
    }

    @Override
    public byte method_10711() {
        return LIST_TYPE;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        for (class_2520 value : values) copy.add(value.method_10707());
        return copy;
    }

    @Override
    public String method_10714() {
        return toString();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) out.append(',');
            out.append(values.get(i));
        }
        return out.append(']').toString();
    }
}
