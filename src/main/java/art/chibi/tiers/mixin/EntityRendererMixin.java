package art.chibi.tiers.mixin;

import art.chibi.tiers.ChibiTiers;
import art.chibi.tiers.api.TierData;
import art.chibi.tiers.render.TierRenderer;

import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_1309;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prepends a colored tier tag to the field_53337 text of the render state.
 */
@Mixin(class_1007.class)
public class EntityRendererMixin {
    /**
     * Runs at TAIL so the state has been filled in before field_53337 is rewritten.
     */
    @Inject(method = "method_62355(Lnet/minecraft/class_1309;Lnet/minecraft/class_10042;F)V",
            at = @At("TAIL"))
    private void chibitiers$addTierToName(class_1309 entity, class_10042 rawState, float tickDelta, CallbackInfo ci) {
        if (!ChibiTiers.isEnabled()) return;
        // Nur Spieler-Entities
        if (!(rawState instanceof class_10055 state)) return;

        String uuid = entity.method_5845();
        // getTier drops an expired entry, so a stale tier is not shown.
        TierData data = ChibiTiers.cache().getTier(uuid);
        // If the UUID has no unexpired entry, the name index is tried instead.
        if (data == null) {
            // Fallback: Spielername suchen
            data = ChibiTiers.cache().getByName(entity.method_5477().getString());
        }
        if (data == null) return;

        class_2561 tierPrefix = TierRenderer.buildTierPrefix(data.tier());
        // The prefix always comes first. It goes before the existing field_53337 text; when that
        // field is null the game hides the name tag, and it stays hidden.
        if (state.field_53337 != null) {
            state.field_53337 = class_2561.method_43473().method_10852(tierPrefix).method_10852(state.field_53337);
        }
    }
}
