/*
 * Holds a palette of Colors values, each wrapping one hex colour string in a final field. The
 * static initializer builds the eleven shared instances once, and the Companion getters are the
 * only way to reach them. Companion.values() collects COLOR_1 to COLOR_10 into a list.
 */
package com.pp.checklist.data.model.domain;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Colors does not override equals, so two instances with the same hex string are unequal under
 * equals and compare only by identity.
 */
public final class Colors implements Serializable {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    private static final Colors COLOR_1;
    @NotNull
    private static final Colors COLOR_10;
    @NotNull
    private static final Colors COLOR_11;
    @NotNull
    private static final Colors COLOR_2;
    @NotNull
    private static final Colors COLOR_3;
    @NotNull
    private static final Colors COLOR_4;
    @NotNull
    private static final Colors COLOR_5;
    @NotNull
    private static final Colors COLOR_6;
    @NotNull
    private static final Colors COLOR_7;
    @NotNull
    private static final Colors COLOR_8;
    @NotNull
    private static final Colors COLOR_9;
    /**
     * Final and assigned in exactly one constructor, so an instance's colour never changes after
     * it is built.
     */
    @NotNull
    private final String hex;

    @NotNull
    public final String getHex() {
        return this.hex;
    }

    /**
     * Passes mask 1 so the three-argument constructor substitutes its default. new Colors()
     * therefore gets "#BFF44336", the same string as COLOR_1, but as a separate instance.
     */
    public Colors() {
        this(null, 1, null);
    }

    public Colors(@NotNull String hex) {
        this.hex = hex;
    }

    // Bit 0 of mask selects the default hex value.
    public Colors(String hex, int mask, DefaultConstructorMarker marker) {
        // With bit 0 clear, the hex argument is kept as given. With mask 1 from the no-arg
        // constructor, the null argument is discarded.
        this((mask & 1) != 0 ? "#BFF44336" : hex);
    }

    static {
        // Each entry is a single shared instance. Callers receive these same objects from the
        // getters rather than copies.
        COLOR_1 = new Colors("#BFF44336");
        COLOR_2 = new Colors("#ECEEA3");
        COLOR_3 = new Colors("#BF2196F3");
        COLOR_4 = new Colors("#BF673AB7");
        COLOR_5 = new Colors("#5AE4A7");
        COLOR_6 = new Colors("#C7D92F");
        COLOR_7 = new Colors("#1BAF4E");
        COLOR_8 = new Colors("#0DB8B7");
        COLOR_9 = new Colors("#F16FA8");
        COLOR_10 = new Colors("#E7A4C6");
        COLOR_11 = new Colors("#F3D5D6");
    }

    /**
     * Exposes the palette instances and holds no state of its own.
     */
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final Colors getCOLOR_1() {
            return Colors.COLOR_1;
        }

        @NotNull
        public final Colors getCOLOR_2() {
            return Colors.COLOR_2;
        }

        @NotNull
        public final Colors getCOLOR_3() {
            return Colors.COLOR_3;
        }

        @NotNull
        public final Colors getCOLOR_4() {
            return Colors.COLOR_4;
        }

        @NotNull
        public final Colors getCOLOR_5() {
            return Colors.COLOR_5;
        }

        @NotNull
        public final Colors getCOLOR_6() {
            return Colors.COLOR_6;
        }

        @NotNull
        public final Colors getCOLOR_7() {
            return Colors.COLOR_7;
        }

        @NotNull
        public final Colors getCOLOR_8() {
            return Colors.COLOR_8;
        }

        @NotNull
        public final Colors getCOLOR_9() {
            return Colors.COLOR_9;
        }

        @NotNull
        public final Colors getCOLOR_10() {
            return Colors.COLOR_10;
        }

        @NotNull
        public final Colors getCOLOR_11() {
            return Colors.COLOR_11;
        }

        @NotNull
        public final List<Colors> values() {
            // Builds a new list on every call, ordered COLOR_1 through COLOR_10. COLOR_11 is
            // reachable only through getCOLOR_11.
            return CollectionsKt.listOf(new Colors[]{this.getCOLOR_1(), this.getCOLOR_2(), this.getCOLOR_3(), this.getCOLOR_4(), this.getCOLOR_5(), this.getCOLOR_6(), this.getCOLOR_7(), this.getCOLOR_8(), this.getCOLOR_9(), this.getCOLOR_10()});
        }

        /**
         * Used once, to create the static Companion field. The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
