/*
 * Checks where and how the entity overlay box is drawn, using one cow standing in front of the
 * player with every other mob line switched off so the box holds only the name.
 */
package codx.ET;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codx.ET.client.TooltipOverlayRenderer;
import codx.ET.config.TooltipConfig;
import codx.ET.config.TooltipFeature;
import codx.codxlib.api.ui.HudAnchor;
import codx.codxlib.api.ui.HudPosition;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Fill;
import net.minecraft.client.gui.GuiGraphicsExtractor.Text;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HudTest {
    private final TooltipConfig config = TooltipConfig.get();

    /** A cow in view with only its name line enabled: a box of 24 x 15 at scale 1. */
    @BeforeEach
    void cowInView() throws Exception {
        Level level = Harness.reset(false);
        // These five features would otherwise add lines and enlarge the box the assertions
        // measure.
        for (TooltipFeature feature : new TooltipFeature[] {TooltipFeature.MOB_HEALTH, TooltipFeature.MOB_LOOT_PREVIEW,
                TooltipFeature.MOB_SPAWN_CONDITIONS, TooltipFeature.MOB_TAMING, TooltipFeature.MOB_ANGER}) {
            config.setEnabled(feature, false);
        }
        EntityType<LivingEntity> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace("h_cow"),
                new EntityType<>("Cow", (t, world) -> new LivingEntity(t, world, 10.0F), MobCategory.CREATURE, 0.9F, 1.8F));
        LivingEntity cow = type.create(level, null);
        // At z 3.5 the cow is three blocks in front of the player at z 0.5.
        cow.setPos(0.5, 64.0, 3.5);
        level.addFreshEntity(cow);
    }

    private GuiGraphicsExtractor tickAndDraw() throws Exception {
        Harness.tick();
        return Harness.drawHud();
    }

    @Test
    void overlayBoxIsDrawnAtTheAnchorWithOffsetsAndLook() throws Exception {
        config.getTooltipStyle().textColor = 0xFF00FF00;
        GuiGraphicsExtractor graphics = tickAndDraw();
        // The 30 x 21 background fill is the 24 x 15 box plus 3 on each side, and the text starts
        // 6 in from the fill's corner.
        assertEquals(new Text("Cow", 163, 127, 0xFF00FF00), graphics.texts().get(0));
        assertTrue(graphics.fills().contains(new Fill(157, 121, 187, 142, 0xF0100010)), graphics.fills().toString());
        assertTrue(graphics.fills().contains(new Fill(157, 121, 187, 122, 0x505000FF)), graphics.fills().toString());
        List<Component> bold = List.of(Component.literal("Cow").withStyle(ChatFormatting.BOLD));
        // Three bold glyphs of 7 pixels each plus 6 pixels of extra width.
        assertEquals(3 * 7 + 6, TooltipOverlayRenderer.baseWidth(Harness.MC.font, bold, config.getTooltipStyle()));
    }

    @Test
    void overlayBoxStaysFourPixelsInsideTheScreenAtScale() throws Exception {
        config.setTooltipScale(2.0F);
        HudPosition position = config.getTooltipPosition();
        position.anchor = HudAnchor.BOTTOM_RIGHT;
        // At scale 2 the box is 48 x 30 and the text inset doubles to 6, so 274 = 320 - 4 - 48 + 6
        // and 212 = 240 - 4 - 30 + 6.
        assertEquals(new Text("Cow", 274, 212, 0xFFFFFFFF), tickAndDraw().texts().get(0));
        position.anchor = HudAnchor.TOP_LEFT;
        position.offsetX = -12;
        position.offsetY = -12;
        // Offsets of -12 would push the box past the top-left corner; it is held 4 in, so the text
        // lands at 4 + 6 = 10.
        assertEquals(new Text("Cow", 10, 10, 0xFFFFFFFF), tickAndDraw().texts().get(0));
    }
}
