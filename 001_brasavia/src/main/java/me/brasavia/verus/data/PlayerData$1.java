/*
 * Builds the ordinal-indexed tables that switch statements over the entity-action enums use to
 * turn an enum constant into a case number. The static initializer fills a constants array,
 * derives a flag from it, then sizes each table to its enum's values() and stores, at each known
 * constant's ordinal, the XOR of two array entries.
 */
package me.brasavia.verus.data;

import me.brasavia.verus.compat.packets.VPacketPlayInEntityAction;

class PlayerData$1 {

	// Ordinal lookup tables used by switches over entity action enums
	static final int[] $SwitchMap$me$brasavia$verus$compat$packets$VPacketPlayInEntityAction$PlayerAction$Type;
	static final int[] $SwitchMap$me$brasavia$verus$compat$packets$VPacketPlayInEntityAction$PlayerAction;

	/**
	 * Set once from constants[0], which is the length of a one-character string (1), so the flag
	 * ends up true.
	 */
	private static final boolean $assertionsOff;

	private static int[] constants;

	static {
		// Must run first, because every later step reads the constants array, which stays null
		// until this call fills it.
		initConstants();
		if (notEqual(PlayerData$1.constants[0], 0)) {
			$assertionsOff = true;
		} else {
			$assertionsOff = false;
		}
		$SwitchMap$me$brasavia$verus$compat$packets$VPacketPlayInEntityAction$PlayerAction$Type = new int[VPacketPlayInEntityAction.PlayerAction.Type.values().length];
		try {
			$SwitchMap$me$brasavia$verus$compat$packets$VPacketPlayInEntityAction$PlayerAction$Type[VPacketPlayInEntityAction.PlayerAction.Type.SPRINT.ordinal()] = PlayerData$1.constants[1] ^ PlayerData$1.constants[3];
			// The flag (1) is compared with constants[0] (1); they match, so the throw below is
			// not reached.
			if (notEqual($assertionsOff ? 1 : 0, PlayerData$1.constants[0])) {
				throw null;
			}
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$me$brasavia$verus$compat$packets$VPacketPlayInEntityAction$PlayerAction$Type[VPacketPlayInEntityAction.PlayerAction.Type.SNEAK.ordinal()] = PlayerData$1.constants[4] ^ PlayerData$1.constants[6];
			if (notEqual($assertionsOff ? 1 : 0, PlayerData$1.constants[0])) {
				throw null;
			}
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$me$brasavia$verus$compat$packets$VPacketPlayInEntityAction$PlayerAction$Type[VPacketPlayInEntityAction.PlayerAction.Type.OTHER.ordinal()] = PlayerData$1.constants[7] ^ PlayerData$1.constants[9];
			if (notEqual($assertionsOff ? 1 : 0, PlayerData$1.constants[0])) {
				throw null;
			}
		} catch (NoSuchFieldError ignored) {
		}
		// The second table covers the PlayerAction enum itself, and only START_FALL_FLYING gets an
		// entry, so every other ordinal stays 0.
		$SwitchMap$me$brasavia$verus$compat$packets$VPacketPlayInEntityAction$PlayerAction = new int[VPacketPlayInEntityAction.PlayerAction.values().length];
		try {
			$SwitchMap$me$brasavia$verus$compat$packets$VPacketPlayInEntityAction$PlayerAction[VPacketPlayInEntityAction.PlayerAction.START_FALL_FLYING.ordinal()] = PlayerData$1.constants[10] ^ PlayerData$1.constants[12];
			if (notEqual($assertionsOff ? 1 : 0, PlayerData$1.constants[0])) {
				throw null;
			}
		} catch (NoSuchFieldError ignored) {
		}
	}

	/**
	 * Allocates the 13-entry array that the static initializer reads; entry 0 is 1 and the rest
	 * are fixed bit-mask expressions.
	 */
	private static void initConstants() {
		(PlayerData$1.constants = new int[13])[0] = " ".length();
		PlayerData$1.constants[1] = -(~0x11AD & 0x1FBF) & (~0x1000 & 0x143D7FFF);
		PlayerData$1.constants[2] = -(~0x1121 & 0x1D67) & (~0x2100 & 0x6E587FFD);
		PlayerData$1.constants[3] = -(~0x10E & 0x1F1F) & (~0x0 & 0x143D7FFF);
		PlayerData$1.constants[4] = -(~0x4115 & 0x7DC84DFF);
		PlayerData$1.constants[5] = -(-(~0x74D0 & 0x7CD9) & (~0x1100 & 0x1EEEBDFF));
		PlayerData$1.constants[6] = -((-(~0x4AFA & 0x6AFB)) & (~0x5100 & 0x7DC87DEC));
		PlayerData$1.constants[7] = -(~0x401C & 0x6C1F) & (~0x0 & 0x2C387FFE);
		PlayerData$1.constants[8] = -(~0x71C0 & 0x592579CD);
		PlayerData$1.constants[9] = (~0x800 & 0x2C385BFF);
		PlayerData$1.constants[10] = -(~0x208 & 0x573063FF);
		PlayerData$1.constants[11] = (~0x680E & 0x1C7A7AFF);
		PlayerData$1.constants[12] = -((-(~0x3198 & 0x379B)) & (~0x1005 & 0x573077FF));
	}

	private static boolean notEqual(final int a, final int b) {
		return a != b;
	}

}
