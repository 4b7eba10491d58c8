package art.chibi.tiers.render;

import net.minecraft.class_2561;
import net.minecraft.class_2583;

/**
 * Turns tier strings into colored prefix text.
 */
public class TierRenderer {

    /**
     * Build a tier prefix component with color based on tier level.
     * e.g. "[HT4] " in gold
     */
    public static class_2561 buildTierPrefix(String tierName) {
        int color = getTierColor(tierName);
        // Bold only for tiers starting with "HT". For example, "LT3" gives a plain white "[LT3] ".
        return class_2561.method_43470("[" + tierName + "] ")
                .method_10862(class_2583.field_24360.method_36139(color).method_10982(tierName.startsWith("HT")));
    }

    /**
     * Tier color mapping.
     */
    public static int getTierColor(String tier) {
        // tier must not be null, because a switch on a null String throws NullPointerException.
        return switch (tier) {
            case "HT1" -> 0xAA00AA;    // Purple
            case "HT2" -> 0xAA0000;    // Dark Red
            case "HT3" -> 0xFF5555;    // Red
            case "HT4" -> 0xFFAA00;    // Gold
            case "HT5" -> 0xFFFF55;    // Yellow
            case "LT1" -> 0x00AA00;    // Green
            case "LT2" -> 0x55FF55;    // Light Green
            case "LT3" -> 0xFFFFFF;    // White
            case "LT4" -> 0x555555;    // Gray
            case "LT5" -> 0xAAAAAA;    // Light Gray
            // Unknown tiers render white, the same as LT3.
            default -> 0xFFFFFF;
        };
    }
}
