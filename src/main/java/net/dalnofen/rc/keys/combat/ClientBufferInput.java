package net.dalnofen.rc.keys.combat;

import java.util.List;

import net.dalnofen.rc.actions.combat.entity_state.ComboData;
import net.dalnofen.rc.actions.combat.lock.CameraLockState;
import net.dalnofen.rc.networking.ClientNetworkUtils;
import net.dalnofen.rc.networking.stand.ExecuteMovePacket;
import net.dalnofen.rc.utils.ClientPlayerUtils;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientBufferInput {

    /** Returns true if the input was buffered and sent to the server. */
    public static boolean tryAdd(AttackInput input) {
        if (ClientPlayerUtils.getPlayer() == null) return false;
        if (ComboData.disabledHit(ClientPlayerUtils.getPlayer())) return false;

        List<AttackInput> historic = BufferOutput.getHistoricInputs();

        // Reject a hit weaker than the last buffered one, or one already buffered with the same sneak state
        if (!historic.isEmpty() && input.keyType.ordinal() < historic.get(0).keyType.ordinal()) return false;
        // Duplicates are checked across the whole list, so LIGHT sneaking and LIGHT standing can
        // both be buffered once each.
        if (historic.stream().anyMatch(a -> a.keyType == input.keyType && a.isSneaking == input.isSneaking)) return false;

        // Inserted at the front so the next call compares against this input.
        historic.add(0, input);

        CameraLockState.disableLock(false);

        ClientNetworkUtils.sendDataToServer(new ExecuteMovePacket(input.keyType, input.isSneaking, input.isInAir));
        return true;
    }
}
