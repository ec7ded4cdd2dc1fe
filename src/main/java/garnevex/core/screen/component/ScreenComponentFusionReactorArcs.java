/*
 * Renders the fusion reactor's ring each frame from the controller returned by the supplier.
 * Stored energy and matter become fill fractions for the left and right halves. Efficiency,
 * percentage tip labels, per-tick energy gain and matter drain are then drawn over it. drawBar
 * must run before drawTipLabels, because the arc rebuild it triggers records the tip angles the
 * labels are placed at.
 */
package garnevex.core.screen.component;

import java.text.DecimalFormat;
import java.util.function.Supplier;

import garnevex.client.ClientReferences;
import garnevex.common.tile.TileFusionReactorController;
import garnevex.core.screen.GenericScreen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Fusion reactor screen arcs: energy percentage on the left half and matter percentage on the
 * right half, with matter drain, energy gain and efficiency readouts in the middle.
 */
public class ScreenComponentFusionReactorArcs extends ScreenComponentDoubleCircleBar {

    /**
     * Queried on every render; a null result skips the whole frame.
     */
    private final Supplier<TileFusionReactorController> tile;
    /**
     * Up to three decimals with trailing zeros dropped, so a fill of 0.5 prints as 50%.
     */
    private final DecimalFormat format = new DecimalFormat("#.###");


    public ScreenComponentFusionReactorArcs(final GenericScreen<?> gui, final int[] screenNumbers, final Supplier<TileFusionReactorController> tile) {
        super(gui, screenNumbers);
        this.tile = tile;
    }


    @Override
    public void renderBackground(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTicks) {
        TileFusionReactorController tile = this.tile.get();
        if (tile == null)
            return;
        final int maxEnergy = tile.getEnergyStorageCap().getMaxEnergyStored();
        // A zero capacity yields 0 rather than dividing by zero; 250 of 1000 FE gives 0.25.
        final float energyPercent = maxEnergy > 0 ? (float) tile.getEnergyStorageCap().getEnergyStored() / (float) maxEnergy : 0;
        final double maxMatter = tile.getMatterStorageCap().getMaxMatterStored();
        // Matter is a double, so the quotient is taken in double and only then narrowed to float.
        final float matterPercent = maxMatter > 0 ? (float) (tile.getMatterStorageCap().getMatterStored() / maxMatter) : 0;

        this.drawBar(graphics,
                energyPercent,
                matterPercent,
                ClientReferences.Colors.GUI_ENERGY.getColor(),
                ClientReferences.Colors.HOLO.getColor());

        final Font font = this.gui.getFontRenderer();
        this.drawCentred(graphics, font, Component.m_237115_("gui.garnevex.efficiency").getString(), 132, ClientReferences.Colors.GUI_DARKER.getColor(), false);
        this.drawCentred(graphics, font, Math.round(tile.getEnergyEfficiency() * 100.0F) + "%", 142, ClientReferences.Colors.GUI_DARKER.getColor(), false);
        // The label text clamps the fraction to 0..1 itself, so an overfilled store still reads at
        // most 100%.
        this.drawTipLabels(graphics, font,
                energyPercent,
                this.format.format(Math.max(0.0F, Math.min(energyPercent, 1.0F)) * 100.0F) + "%",
                ClientReferences.Colors.HOLO_RED.getColor(),
                matterPercent,
                this.format.format(Math.max(0.0F, Math.min(matterPercent, 1.0F)) * 100.0F) + "%",
                ClientReferences.Colors.MATTER.getColor());
        this.drawCentred(graphics, font, "+" + tile.getEnergyPerTick() + " FE/t", 110, ClientReferences.Colors.HOLO_RED.getColor(), true);
        this.drawCentred(graphics, font, "-" + this.format.format(tile.getMatterDrainPerTick()) + " kM/t", 98, ClientReferences.Colors.MATTER.getColor(), true);
    }
}
