/*
 * Holds a table indexed by ClickType ordinal that gives LEFT, RIGHT and MIDDLE each a number taken
 * from the constants table. The table is filled once in the static initializer; ordinals it never
 * assigns keep the int default of 0.
 */
package me.brasavia.verus.gui.impl;

import org.bukkit.event.inventory.ClickType;

/* synthetic */ class TypeGUI$1 {

    /**
     * The array has one slot for each ClickType constant at runtime, so any ordinal can index it.
     */
    static final int[] $SwitchMap$org$bukkit$event$inventory$ClickType;
    private static final boolean assertionsOff;
    private static int[] constants;

    static {
        initConstants();
        // This is true because constants[0] is 1, so the guards that compare it with constants[0]
        // never throw.
        assertionsOff = TypeGUI$1.constants[0] != 0;
        $SwitchMap$org$bukkit$event$inventory$ClickType = new int[ClickType.values().length];
        left: {
            try {
                $SwitchMap$org$bukkit$event$inventory$ClickType[ClickType.LEFT.ordinal()] = TypeGUI$1.constants[1] ^ TypeGUI$1.constants[3];
            } catch (NoSuchFieldError e) {
                break left;
            }
            if (isNotEqual(assertionsOff ? 1 : 0, TypeGUI$1.constants[0])) {
                throw null;
            }
        }
        right: {
            try {
                $SwitchMap$org$bukkit$event$inventory$ClickType[ClickType.RIGHT.ordinal()] = TypeGUI$1.constants[4] ^ TypeGUI$1.constants[6];
            } catch (NoSuchFieldError e) {
                break right;
            }
            if (isNotEqual(assertionsOff ? 1 : 0, TypeGUI$1.constants[0])) {
                throw null;
            }
        }
        middle: {
            try {
                $SwitchMap$org$bukkit$event$inventory$ClickType[ClickType.MIDDLE.ordinal()] = TypeGUI$1.constants[7] ^ TypeGUI$1.constants[9];
            } catch (NoSuchFieldError e) {
                break middle;
            }
            if (isNotEqual(assertionsOff ? 1 : 0, TypeGUI$1.constants[0])) {
                throw null;
            }
        }
    }

    /**
     * Fills the ten-entry table; each case number is the XOR of two entries in it.
     */
    private static void initConstants() {
        (TypeGUI$1.constants = new int[10])[0] = " ".length();
        TypeGUI$1.constants[1] = -(-(0x5B47 & ~0x5A40) & (0x7A9E9FBF & ~0x280));
        TypeGUI$1.constants[2] = -(106 + 30 - 112 + 112) & (0x13F2DDEF & ~0x48);
        TypeGUI$1.constants[3] = -(-(0x77CF & ~0x740A) & (0x7A9EDFFF & ~0x4001));
        TypeGUI$1.constants[4] = -(-(0x7F7F & ~0x6E37) & (0x65E2BFF7 & ~0x200));
        TypeGUI$1.constants[5] = 0x5C6B03BD & ~0x229;
        TypeGUI$1.constants[6] = -(-(0x63EB & ~0x60EA) & (0x65E2EFAF & ~0x4001));
        TypeGUI$1.constants[7] = -(-(0x5577 & ~0x4022) & (0x5991DFDF & ~0x800));
        TypeGUI$1.constants[8] = -(0x1BC06F95 & ~0x594);
        TypeGUI$1.constants[9] = -(0x5991EFFB & ~0x2D71);
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }
}
