/*
 * Wraps an already baked block model and replaces its quads on a chosen list of faces with
 * connected-texture quads, split into four quarters per face. getModelData looks at the
 * neighbouring blocks and stores a bitmask in ModelData, three bits per quarter in the order of
 * faces. getQuads reads that mask back in the same order to pick one of five pre-baked quads per
 * quarter. Loader parses the JSON into a Geometry record. Geometry.bake fetches the five sprites,
 * bakes the inner model and builds the CtmModel. Registration adds the loader on the client mod
 * bus under the name "ctm".
 */
package garnevex.client.render.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.BlockModelRotation;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.RenderTypeGroup;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.IDynamicBakedModel;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.client.model.data.ModelProperty;
import net.minecraftforge.client.model.geometry.IGeometryBakingContext;
import net.minecraftforge.client.model.geometry.IGeometryLoader;
import net.minecraftforge.client.model.geometry.IUnbakedGeometry;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class CtmModel implements IDynamicBakedModel
{
    /**
     * Carries the neighbour mask from getModelData to getQuads; two longs give 128 bits, enough
     * for ten faces at 12 bits each, so the six directions listed once need only 72.
     */
    private static final ModelProperty<long[]> CONNECTIONS = new ModelProperty<>();

    /**
     * For each face, ORIGIN is the corner where u and v are 0, and AXES holds the unit steps for
     * growing u (right) and v (down), all in the block's 0..1 space.
     */
    private static final Map<Direction, float[]> ORIGIN = new EnumMap<>(Direction.class);
    private static final Map<Direction, Vec3i[]> AXES = new EnumMap<>(Direction.class);

    /**
     * Each origin plus both axes lands on the opposite corner inside the unit cube; for NORTH,
     * (1,1,0) + (-1,0,0) + (0,-1,0) gives (0,0,0).
     */
    static
    {
        axes(Direction.NORTH, new float[]{1, 1, 0}, new Vec3i(-1, 0, 0), new Vec3i(0, -1, 0));
        axes(Direction.SOUTH, new float[]{0, 1, 1}, new Vec3i(1, 0, 0), new Vec3i(0, -1, 0));
        axes(Direction.EAST, new float[]{1, 1, 1}, new Vec3i(0, 0, -1), new Vec3i(0, -1, 0));
        axes(Direction.WEST, new float[]{0, 1, 0}, new Vec3i(0, 0, 1), new Vec3i(0, -1, 0));
        axes(Direction.UP, new float[]{0, 1, 0}, new Vec3i(1, 0, 0), new Vec3i(0, 0, 1));
        axes(Direction.DOWN, new float[]{0, 0, 1}, new Vec3i(1, 0, 0), new Vec3i(0, 0, -1));
    }

    private static void axes(Direction side, float[] origin, Vec3i right, Vec3i down)
    {
        ORIGIN.put(side, origin);
        AXES.put(side, new Vec3i[]{right, down});
    }

    private final BakedModel base;
    private final List<Direction> faces;
    /**
     * When true, a neighbour also has to match the "facing" property value to count as connected.
     */
    private final boolean sameFacing;
    private final boolean culled;
    @Nullable
    private final ChunkRenderTypeSet renderTypes;

    /**
     * Indexed as [quarter][piece]; only directions in faces get an entry, and getQuads looks them
     * up for those directions alone.
     */
    private final Map<Direction, BakedQuad[][]> quads = new EnumMap<>(Direction.class);

    private CtmModel(BakedModel base, List<Direction> faces, boolean sameFacing, float depth, TextureAtlasSprite[] pieces, @Nullable ChunkRenderTypeSet renderTypes)
    {
        this.base = base;
        this.renderTypes = renderTypes;
        this.faces = faces;
        this.sameFacing = sameFacing;
        // A depth of zero or less keeps the quads on the block surface, so getQuads hands them out
        // with the culled per-side quads; a positive depth insets them and they go with the
        // unculled ones.
        this.culled = depth <= 0;

        // Pre-bake every texture piece for each quarter of each connected face
        for (Direction face : faces)
        {
            // Baking all 4 × 5 combinations here means getQuads only has to index the array;
            // building a quad per frame is never needed.
            BakedQuad[][] faceQuads = new BakedQuad[4][5];
            for (int quarter = 0; quarter < 4; quarter++)
            {
                // Quarter 0 is u 0..0.5, v 0..0.5; 1 moves right; 2 moves down; 3 is the
                // bottom-right; e.g. quarter 2 gives qx 0, qy 1, so u0 0 and v0 0.5.
                int qx = quarter & 1, qy = quarter >> 1;
                for (int piece = 0; piece < 5; piece++)
                {
                    faceQuads[quarter][piece] = quarterQuad(face, qx * 0.5F, qy * 0.5F, depth, pieces[piece]);
                }
            }
            quads.put(face, faceQuads);
        }
    }

    /**
     * Builds one half-by-half square of the face starting at (u0, v0), pushed inward by depth
     * against the face vector n, and textured with the matching quarter of the sprite.
     */
    private static BakedQuad quarterQuad(Direction face, float u0, float v0, float depth, TextureAtlasSprite sprite)
    {
        float[] o = ORIGIN.get(face);
        Vec3i[] ax = AXES.get(face);
        Vec3i n = face.m_122436_();
        // The corners run (u0,v0), then down, then across, then back up, which is the vertex order
        // the quad's four 8-int slots are filled in.
        float[][] uv = {{u0, v0}, {u0, v0 + 0.5F}, {u0 + 0.5F, v0 + 0.5F}, {u0 + 0.5F, v0}};
        int[] data = new int[32];
        // Each component of n is scaled by 127 and cut to one byte, so -1 becomes 129 (0x81) and 1
        // becomes 127, packed into the low three bytes.
        int normal = (n.m_123341_() * 127 & 255) | ((n.m_123342_() * 127 & 255) << 8) | ((n.m_123343_() * 127 & 255) << 16);

        // Block vertex format: position, color, uv, lightmap, normal (8 ints per vertex)
        for (int i = 0; i < 4; i++)
        {
            float u = uv[i][0], v = uv[i][1];
            // Example for NORTH, quarter 0, depth 0: the corners come out (1,1,0), (1,0.5,0),
            // (0.5,0.5,0), (0.5,1,0).
            float x = o[0] + u * ax[0].m_123341_() + v * ax[1].m_123341_() - n.m_123341_() * depth;
            float y = o[1] + u * ax[0].m_123342_() + v * ax[1].m_123342_() - n.m_123342_() * depth;
            float z = o[2] + u * ax[0].m_123343_() + v * ax[1].m_123343_() - n.m_123343_() * depth;

            int k = i * 8;
            data[k] = Float.floatToRawIntBits(x);
            data[k + 1] = Float.floatToRawIntBits(y);
            data[k + 2] = Float.floatToRawIntBits(z);
            // The fixed white colour and zero lightmap leave tinting and lighting to the renderer.
            data[k + 3] = 0xFFFFFFFF;
            // u and v are fractions 0..1 across the face and are scaled by 16 before being handed
            // to the sprite.
            data[k + 4] = Float.floatToRawIntBits(sprite.m_118367_(u * 16));
            data[k + 5] = Float.floatToRawIntBits(sprite.m_118393_(v * 16));
            data[k + 6] = 0;
            data[k + 7] = normal;
        }

        return new BakedQuad(data, -1, face, sprite, true);
    }

    /**
     * Passes only when the neighbour's m_60734_ is the very same object as this state's, so
     * different blocks never join.
     */
    private boolean connects(BlockAndTintGetter level, BlockPos pos, BlockState state, Vec3i offset)
    {
        BlockState other = level.m_8055_(pos.m_121955_(offset));
        if (other.m_60734_() != state.m_60734_())
        {
            return false;
        }
        if (sameFacing)
        {
            for (Property<?> property : state.m_61147_())
            {
                // The first property named "facing" decides the result; the neighbour must have it
                // and hold an equal value.
                if (property.m_61708_().equals("facing"))
                {
                    return other.m_61138_(property) && other.m_61143_(property).equals(state.m_61143_(property));
                }
            }
        }
        // A state with no "facing" property falls through here, so sameFacing then adds no check.
        return true;
    }

    // Three bits per quarter: side, vertical and diagonal neighbour connections
    private long[] connections(BlockAndTintGetter level, BlockPos pos, BlockState state)
    {
        // Bits for face index f and quarter q start at f*12 + q*3: bit 0 side, bit 1 vertical, bit
        // 2 diagonal.
        long[] mask = new long[2];
        int shift = 0;
        for (Direction face : faces)
        {
            Vec3i[] axes = AXES.get(face);
            for (int quarter = 0; quarter < 4; quarter++)
            {
                int qx = quarter & 1, qy = quarter >> 1;
                // The half a quarter sits in picks which way it looks: qx 0 takes the transformed
                // axes[0], qx 1 takes axes[0] as it is, and qy does the same with axes[1].
                Vec3i side = qx == 0 ? axes[0].m_142393_(-1) : axes[0];
                Vec3i vertical = qy == 0 ? axes[1].m_142393_(-1) : axes[1];
                if (connects(level, pos, state, side)) set(mask, shift);
                if (connects(level, pos, state, vertical)) set(mask, shift + 1);
                // The diagonal is the sum of the side and vertical offsets, i.e. the block
                // touching the quarter's outer corner.
                if (connects(level, pos, state, side.m_121955_(vertical))) set(mask, shift + 2);
                shift += 3;
            }
        }
        return mask;
    }

    /**
     * bit >> 6 picks the long and bit & 63 the position; bit 70 sets bit 6 of mask[1].
     */
    private static void set(long[] mask, int bit)
    {
        mask[bit >> 6] |= 1L << (bit & 63);
    }

    private static boolean get(long[] mask, int bit)
    {
        return ((mask[bit >> 6] >> (bit & 63)) & 1L) != 0;
    }

    /**
     * Maps the three neighbour bits to an index into pieces: none gives 0 (the base sprite), side
     * only gives 3, vertical only gives 2, both with the diagonal gives 1, and both without it
     * gives 4.
     */
    private static int piece(boolean side, boolean vertical, boolean diagonal)
    {
        if (!side && !vertical) return 0;
        if (side && vertical) return diagonal ? 1 : 4;
        return side ? 3 : 2;
    }

    @Override
    public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData)
    {
        // Deriving from the base model's data keeps whatever base stores and adds only the mask.
        return base.getModelData(level, pos, state, modelData).derive()
            .with(CONNECTIONS, connections(level, pos, state))
            .build();
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand, ModelData data, @Nullable RenderType renderType)
    {
        List<BakedQuad> result = new ArrayList<>();
        for (BakedQuad quad : base.getQuads(state, side, rand, data, renderType))
        {
            // Base quads whose m_111306_ direction is among faces are dropped so the connected
            // quads stand in for them; all other quads pass through.
            if (!faces.contains(quad.m_111306_()))
            {
                result.add(quad);
            }
        }

        long[] mask = data.get(CONNECTIONS);
        // Without model data, for example when nothing called getModelData, an empty mask makes
        // every quarter use piece 0.
        if (mask == null)
        {
            mask = new long[2];
        }

        int shift = 0;
        for (Direction face : faces)
        {
            // With side null this pass also gathers the unculled quads, so inset faces appear
            // once, and culled faces appear only in their own side pass.
            boolean wanted = culled ? face == side : side == null;
            BakedQuad[][] faceQuads = quads.get(face);
            for (int quarter = 0; quarter < 4; quarter++)
            {
                if (wanted)
                {
                    result.add(faceQuads[quarter][piece(get(mask, shift), get(mask, shift + 1), get(mask, shift + 2))]);
                }
                // shift advances even for skipped faces so the bit offsets stay aligned with the
                // layout connections() wrote.
                shift += 3;
            }
        }
        return result;
    }

    @Override
    public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data)
    {
        // A render type hint from the model JSON wins; otherwise base decides.
        return renderTypes != null ? renderTypes : base.getRenderTypes(state, rand, data);
    }

    @Override public boolean m_7541_() { return base.m_7541_(); }

    @Override public boolean m_7539_() { return base.m_7539_(); }

    @Override public boolean m_7547_() { return base.m_7547_(); }

    /**
     * Unlike the members around it, this returns a constant false instead of asking base.
     */
    public boolean m_7521_() { return false; }

    @Override public TextureAtlasSprite m_6160_() { return base.m_6160_(); }

    @Override public TextureAtlasSprite getParticleIcon(ModelData data) { return base.getParticleIcon(data); }

    @Override public ItemOverrides m_7343_() { return base.m_7343_(); }

    @Override public ItemTransforms m_7442_() { return base.m_7442_(); }

    public static final class Loader implements IGeometryLoader<Geometry>
    {
        public static final Loader INSTANCE = new Loader();

        @Override
        public Geometry read(JsonObject json, JsonDeserializationContext context) throws JsonParseException
        {
            List<ResourceLocation> tiles = new ArrayList<>();
            // Tile order matters: tiles 0..3 become pieces 1..4, so tile 0 is the fully joined
            // piece and tile 3 the one for side and vertical without diagonal.
            for (JsonElement tile : GsonHelper.m_13933_(json, "tiles"))
            {
                tiles.add(new ResourceLocation(tile.getAsString()));
            }
            if (tiles.size() != 4)
            {
                throw new JsonParseException("garnevex:ctm needs 4 tiles");
            }

            List<Direction> faces = new ArrayList<>();
            for (JsonElement face : GsonHelper.m_13933_(json, "faces"))
            {
                // A name that m_122402_ cannot match comes back as null and aborts the whole model
                // with a parse error.
                Direction direction = Direction.m_122402_(face.getAsString());
                if (direction == null) throw new JsonParseException("unknown face " + face);
                faces.add(direction);
            }

            // "model" and "base" are required strings; y, depth and same_facing are passed the
            // fallbacks 0, 0.0 and false.
            return new Geometry(
                new ResourceLocation(GsonHelper.m_13906_(json, "model")),
                GsonHelper.m_13824_(json, "y", 0),
                new ResourceLocation(GsonHelper.m_13906_(json, "base")),
                tiles,
                faces,
                GsonHelper.m_13820_(json, "depth", 0.0F),
                GsonHelper.m_13855_(json, "same_facing", false));
        }
    }

    public record Geometry(ResourceLocation model, int y, ResourceLocation base, List<ResourceLocation> tiles, List<Direction> faces, float depth, boolean sameFacing) implements IUnbakedGeometry<Geometry>
    {
        public BakedModel bake(IGeometryBakingContext context, ModelBaker baker, Function<Material, TextureAtlasSprite> spriteGetter, ModelState modelState, ItemOverrides overrides, ResourceLocation modelLocation)
        {
            TextureAtlasSprite[] pieces = new TextureAtlasSprite[5];
            // pieces[0] is the unconnected texture named by base, and the loop fills pieces 1..4
            // from tiles in order.
            pieces[0] = spriteGetter.apply(new Material(InventoryMenu.f_39692_, base));
            for (int i = 0; i < 4; i++)
            {
                pieces[i + 1] = spriteGetter.apply(new Material(InventoryMenu.f_39692_, tiles.get(i)));
            }

            // The inner model is baked with the JSON y value passed to m_119153_.
            BakedModel inner = baker.bake(model, BlockModelRotation.m_119153_(0, y), spriteGetter);

            ChunkRenderTypeSet renderTypes = null;
            ResourceLocation hint = context.getRenderTypeHint();
            // renderTypes stays null when there is no hint or the hint's group is empty, and
            // getRenderTypes then falls back to base.
            if (hint != null)
            {
                RenderTypeGroup group = context.getRenderType(hint);
                if (!group.isEmpty())
                {
                    renderTypes = ChunkRenderTypeSet.of(group.block());
                }
            }
            return new CtmModel(inner, faces, sameFacing, depth, pieces, renderTypes);
        }

        public void resolveParents(Function<ResourceLocation, UnbakedModel> modelGetter, IGeometryBakingContext context)
        {
            // Lets the inner model resolve its own parents so that the later baker.bake call on it
            // can succeed.
            modelGetter.apply(model).m_5500_(modelGetter);
        }
    }

    @Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration
    {
        /**
         * Registered on the client mod bus, so the loader exists before any model JSON that names
         * it is read.
         */
        @SubscribeEvent
        public static void register(ModelEvent.RegisterGeometryLoaders event)
        {
            // The loader's error message refers to this loader as garnevex:ctm.
            event.register("ctm", Loader.INSTANCE);
        }
    }
}
