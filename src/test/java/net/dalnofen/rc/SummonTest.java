/*
 * Runs in a fixed order: first the summon key with and without a stand, then what each rendered
 * frame draws, then the registration of the config screen and the stand arrow's item renderer.
 * Drawing is checked from the last frame's buffers. drawn picks the vertices for a render type and
 * texture, and edge turns two vertices into a direction whose components or dot products show how
 * a quad faces. Summoning is checked from logged sounds, effects and animations plus the state
 * listing, comparing the server's stand entity with the client's copy.
 */
package net.dalnofen.rc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;

import net.dalnofen.rc.entity.custom.stand_entity.StandEntity;
import net.dalnofen.rc.items.ModItems;
import net.dalnofen.rc.items.stand_arrow.client.StandArrowRenderer;
import net.dalnofen.rc.particle.photon.aura.AuraManager;
import net.dalnofen.rc.stand.data.UserStandData;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.joml.Vector3f;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// The first test starts without a stand; the next ones summon it again.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SummonTest extends GameTestBase {
    /**
     * Presses and releases the summon key one tick apart.
     */
    private static final String[] SUMMON_KEY = {"press key.rc.combat.summon_stand", "wait 1", "release key.rc.combat.summon_stand"};

    /** The vertices of the last frame drawn with the given render type, empty if none. */
    private static List<BufferBuilder.Vertex> drawn(String renderType, String texture) {
        // Returns the first buffer whose render type name matches exactly and whose texture path
        // contains the given text.
        for (Map.Entry<RenderType, BufferBuilder> e : game.lastFrame().entrySet()) {
            if (e.getKey().getName().equals(renderType) && e.getKey().getTexture().getPath().contains(texture)) return e.getValue().vertices();
        }
        return List.of();
    }

    private static Vector3f edge(BufferBuilder.Vertex from, BufferBuilder.Vertex to) {
        // Vector from the first vertex to the second.
        return new Vector3f(to.x - from.x, to.y - from.y, to.z - from.z);
    }

    @Test
    @Order(1)
    void summonKeyBringsTheStandOutBesideThePlayerAndPutsItAway() {
        String out = play(SUMMON_KEY);
        out += play("wait 3");
        // The key is pressed before any stand is given, so neither effects nor sounds may appear.
        assertFalse(out.contains("[photon]") || out.contains("[sound]"), "nothing happens without a stand: " + out);

        // the README's sample session
        out = play("/stand give @s sp", "wait 5", "press key.rc.combat.summon_stand", "wait 2", "release key.rc.combat.summon_stand", "wait 60", "state");
        ServerPlayer player = game.serverPlayer();
        assertTrue(out.contains("Gave 'sp' to 1 entity/entities."), out);
        assertTrue(out.contains("[sound] rcturbo:stands.sp.summon"), out);
        assertTrue(out.contains("[photon] start photon:e_summon at (0.00, 1.00, 0.50)"), out);
        assertTrue(out.contains("[photon] start photon:aura_white attached to entity " + player.getId()), out);
        assertTrue(out.contains("anim=summon"), out);
        // The star effect starts at the same x and z as the stand's listed position, (1.20, 1.00).
        assertTrue(out.contains("[photon] start photon:e_star at (1.20, 1.00, 1.00)"), out);
        assertTrue(out.contains("health 40.0/40.0"), out);
        StandEntity stand = UserStandData.getStandEntity(player);
        assertNotNull(stand);
        // Both sides must list the same entity id and UUID at the same position.
        for (String side : new String[] {"server", "client"}) {
            assertTrue(out.contains("[state] " + side + " #" + stand.getId() + " rcturbo:stand_entity " + stand.getUUID()
                    + " in minecraft:overworld at (1.20, 0.00, 1.00)"), side + ": " + out);
        }
        // The client's copy is looked up by the server's entity id; an alpha of 1 means its
        // fade-in is done.
        StandEntity shown = (StandEntity) game.localPlayer().level().getEntity(stand.getId());
        assertEquals(1f, shown.getAlpha(), "faded in");

        // it follows the player round
        play("look 90 0", "wait 2");
        // Turning to yaw 90 moves the stand's offset from (1.2, 0, 1.0) to (-1.0, 0, 1.2), the
        // same offset turned with the player.
        assertEquals(0, stand.position().subtract(player.position()).distanceTo(new Vec3(-1.0, 0, 1.2)), 1e-6);
        // The client copy sits exactly where the server entity is.
        assertEquals(0, shown.position().distanceTo(stand.position()), 1e-6);

        // pressed again: the stand goes away, its aura cancelled by the id it was started with
        out = play(SUMMON_KEY);
        out += play("wait 5");
        assertTrue(out.contains("anim=unsummon"), out);
        assertTrue(out.contains("[sound] rcturbo:stands.sp.unsummon"), out);
        assertTrue(out.contains("[photon] remove photon:aura_white attached to entity " + player.getId()), "the aura is off: " + out);
        assertNull(AuraManager.getAura(player));
        assertFalse(stand.isRemoved(), "still playing its unsummon");
        // Thirty more ticks end the unsummon, after which the server entity and its client copy
        // are both gone.
        play("wait 30");
        assertTrue(stand.isRemoved());
        assertNull(game.localPlayer().level().getEntity(stand.getId()));
        play("look 0 0", "wait 1");
    }

    @Test
    @Order(2)
    void eachFrameDrawsTheStandAndTheBearingsAndEffectsFollowTheirIds() {
        String out = play("/stand give @s sp", "wait 2");
        out += play(SUMMON_KEY);
        out += play("wait 1");
        // One tick after the key the stand is already drawn as a four-vertex quad, but fully
        // transparent.
        List<BufferBuilder.Vertex> stand = drawn("entity_translucent", "stand");
        assertEquals(4, stand.size(), "the stand is drawn");
        // The top byte of the packed color is the alpha.
        assertEquals(0, stand.getFirst().color >>> 24, "still invisible");
        assertTrue(drawn("entity_translucent_emissive", "stand").isEmpty(), "no glow on an invisible stand");

        out += play("wait 45");
        stand = drawn("entity_translucent", "stand");
        int alpha = stand.getFirst().color >>> 24;
        // Breathing keeps alpha between the opacity minimum scaled to 255 and just below full.
        assertTrue(alpha >= (int) (255 * StandEntity.OPACITY_MINIMUM) && alpha < 255, "shown, breathing: " + alpha);
        List<BufferBuilder.Vertex> glow = drawn("entity_translucent_emissive", "stand");
        assertEquals(4, glow.size(), "the glow layer is drawn");
        // The glow layer reuses the base layer's color and is lit at full brightness.
        assertEquals(stand.getFirst().color, glow.getFirst().color);
        assertEquals(LightTexture.FULL_BRIGHT, glow.getFirst().light);
        // Vertices 0 and 3 give the quad's upward edge; with no x or z part, it stands straight.
        Vector3f up = edge(stand.get(0), stand.get(3));
        assertEquals(0f, Math.abs(up.x) + Math.abs(up.z), 1e-4f, "standing still: upright");

        // jumping forward (+z), it leans forward; the tilt eases in over real time, and with one frame
        // a tick each frame restarts it from where it was, so it stays slight here
        out += play("press key.forward", "press key.jump", "wait 1", "release key.jump", "wait 4");
        up = edge(drawn("entity_translucent", "stand").get(0), drawn("entity_translucent", "stand").get(3));
        // A forward lean shows as a positive z part with no sideways x part.
        assertTrue(up.z > 1e-6f && Math.abs(up.x) < 1e-6f, "tilted forward: " + up);
        out += play("release key.forward", "wait 30");

        // bearings thrown with X face the camera whichever way it looks
        out += play("look 45 20", "press key.pickItem");
        List<BufferBuilder.Vertex> bearing = List.of();
        // Polls up to 30 ticks for a frame that draws the bearing texture.
        for (int i = 0; i < 30 && bearing.isEmpty(); i++) {
            out += play("wait 1");
            bearing = drawn("entity_cutout_no_cull", "bearing");
        }
        out += play("release key.pickItem", "wait 20", "look 0 0");
        // Bearing geometry comes in whole groups of 24 vertices.
        assertEquals(0, bearing.size() % 24, out);
        assertFalse(bearing.isEmpty(), out);
        double yaw = Math.toRadians(45), pitch = Math.toRadians(20);
        // Look direction for yaw 45 and pitch 20: x = -sin(yaw)cos(pitch), y = -sin(pitch), z =
        // cos(yaw)cos(pitch).
        Vector3f look = new Vector3f((float) (-Math.sin(yaw) * Math.cos(pitch)), (float) -Math.sin(pitch), (float) (Math.cos(yaw) * Math.cos(pitch)));
        // Two quad edges both at right angles to the look direction mean the quad faces the
        // camera.
        assertEquals(0f, edge(bearing.get(0), bearing.get(1)).dot(look), 1e-3f);
        assertEquals(0f, edge(bearing.get(0), bearing.get(3)).dot(look), 1e-3f);

        // a super dash moves its effects, which the updates find by id
        out += play("press key.sneak", "wait 1", "press key.rc.combat.dash", "wait 2", "release key.rc.combat.dash", "release key.sneak", "wait 15");
        int player = game.localPlayer().getId();
        assertTrue(out.contains("[photon] start photon:aura_white_sd attached to entity " + player), out);
        // An offset update naming the same aura on the same entity shows the update found the
        // effect it started.
        assertTrue(out.contains("[photon] update photon:aura_white_sd attached to entity " + player + ": offset"), out);
        assertFalse(out.contains("[error]"), out);
    }

    @Test
    @Order(3)
    void configScreenAndArrowRendererAreRegisteredWithTheGame() {
        // Finds the mod's container by its id, failing if it is not loaded.
        ModContainer mod = ModLoader.getMods().stream().filter(m -> m.getModId().equals(RcMod.MODID)).findFirst().orElseThrow();
        // The registered factory must build a ConfigurationScreen for this mod; a null parent
        // screen is passed.
        ConfigurationScreen screen = assertInstanceOf(ConfigurationScreen.class,
                mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null));
        assertSame(mod, screen.getMod());
        // The first config is the common one built from Config.SPEC, which has no entries.
        ModConfig config = mod.getConfigs().getFirst();
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertSame(Config.SPEC, config.getSpec());
        assertTrue(config.getSpec().isEmpty());

        BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(ModItems.STAND_ARROW.get()).getCustomRenderer();
        assertInstanceOf(StandArrowRenderer.class, renderer);
        // A second lookup returns the same renderer object.
        assertSame(renderer, IClientItemExtensions.of(ModItems.STAND_ARROW.get()).getCustomRenderer(), "built once");
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // Renders one arrow stack in the GUI context into a fresh buffer source, so the only
        // buffers present are the ones this call opened.
        renderer.renderByItem(new ItemStack(ModItems.STAND_ARROW.get()), ItemDisplayContext.GUI, new PoseStack(), buffers,
                LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        assertEquals("rcturbo:textures/item/stand_arrow/stand_arrow_classic.png",
                buffers.buffers().keySet().iterator().next().getTexture().toString());
    }
}
