/*
 * Keeps an array of width and height pairs of ints in step between Java and a RenderScript
 * Allocation. Factories or constructors create the Allocation for the element from createElement.
 * Setters fill a Java cache of Item objects, created on first write, and with copyNow they also
 * update a packed byte mirror and the Allocation itself. copyAll uploads the whole mirror at once
 * after repacking every cached item. Methods that touch the cache are synchronized on the
 * instance.
 */
package com.evrotia.kittyplay.views.blur;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.Type;

import java.lang.ref.WeakReference;

public class ScriptField_SizeStruct extends Script.FieldBase {
    /**
     * One pair as cached in Java; width is packed at byte 0 and height at byte 4.
     */
    static public class Item {
        int width;
        int height;

        Item() {
        }

        /**
         * Eight bytes per element; element index times this value gives the byte offset in the
         * mirror.
         */
        static public final int sizeof = 4 + 4;

    }

    /**
     * Cache sized to the X dimension of the Allocation's type on first write; null before that.
     */
    private Item mItemArray[];
    /**
     * Packed copy of all elements, 8 bytes each, created when first needed.
     */
    private FieldPacker mIOBuffer;

    /**
     * The order here decides the component indices: width is 0 and height is 1, as used by
     * set_width and set_height.
     */
    public static Element createElement(RenderScript rs) {
        Element.Builder eb = new Element.Builder(rs);
        eb.add(Element.I32(rs), "width");
        eb.add(Element.I32(rs), "height");
        return eb.create();
    }

    private ScriptField_SizeStruct(RenderScript rs) {
        mElement = createElement(rs);
        mItemArray = null;
        mIOBuffer = null;
    }

    private static WeakReference<Element> mElementCache = new WeakReference<Element>(null);

    /**
     * init from Script.FieldBase creates an Allocation of count elements.
     */
    public ScriptField_SizeStruct(RenderScript rs, int count) {
        mElement = createElement(rs);
        init(rs, count);
        mItemArray = null;
        mIOBuffer = null;
    }

    public ScriptField_SizeStruct(RenderScript rs, int count, int usages) {
        mElement = createElement(rs);
        init(rs, count, usages);
        mItemArray = null;
        mIOBuffer = null;
    }

    public static ScriptField_SizeStruct create1D(RenderScript rs, int dimX, int usages) {
        ScriptField_SizeStruct obj = new ScriptField_SizeStruct(rs);
        // One-dimensional Allocation of dimX pairs.
        obj.mAllocation = Allocation.createSized(rs, obj.mElement, dimX, usages);
        return obj;
    }

    public static ScriptField_SizeStruct create1D(RenderScript rs, int dimX) {
        return create1D(rs, dimX, Allocation.USAGE_SCRIPT);
    }

    public static ScriptField_SizeStruct create2D(RenderScript rs, int dimX, int dimY) {
        return create2D(rs, dimX, dimY, Allocation.USAGE_SCRIPT);
    }

    public static ScriptField_SizeStruct create2D(RenderScript rs, int dimX, int dimY, int usages) {
        ScriptField_SizeStruct obj = new ScriptField_SizeStruct(rs);
        Type.Builder b = new Type.Builder(rs, obj.mElement);
        b.setX(dimX);
        b.setY(dimY);
        Type t = b.create();
        obj.mAllocation = Allocation.createTyped(rs, t, usages);
        return obj;
    }

    public static Type.Builder createTypeBuilder(RenderScript rs) {
        Element ele = createElement(rs);
        return new Type.Builder(rs, ele);
    }

    public static ScriptField_SizeStruct createCustom(RenderScript rs, Type.Builder tb, int usages) {
        ScriptField_SizeStruct obj = new ScriptField_SizeStruct(rs);
        Type t = tb.create();
        if (t.getElement() != obj.mElement) {
            throw new RSIllegalArgumentException(
                    "Type.Builder did not match expected element type.");
        }
        obj.mAllocation = Allocation.createTyped(rs, t, usages);
        return obj;
    }

    private void copyToArrayLocal(Item i, FieldPacker fp) {
        fp.addI32(i.width);
        fp.addI32(i.height);
    }

    /**
     * Places the pair at byte index*8 of the mirror; for example, index 5 starts at byte 40.
     */
    private void copyToArray(Item i, int index) {
        if (mIOBuffer == null) {
            mIOBuffer = new FieldPacker(8 * getType().getX());
        }
        mIOBuffer.reset(index * Item.sizeof);
        copyToArrayLocal(i, mIOBuffer);
    }

    /**
     * Keeps the caller's Item object in the cache; with copyNow it updates the mirror and uploads
     * this one element from an 8-byte packer.
     */
    public synchronized void set(Item i, int index, boolean copyNow) {
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        mItemArray[index] = i;
        if (copyNow) {
            copyToArray(i, index);
            FieldPacker fp = new FieldPacker(8);
            copyToArrayLocal(i, fp);
            mAllocation.setFromFieldPacker(index, fp);
        }
    }

    /**
     * Returns null before any write, or for a slot that was never set.
     */
    public synchronized Item get(int index) {
        return mItemArray == null ? null : mItemArray[index];
    }

    /**
     * Sets only the width of the cached pair, creating the pair if needed; with copyNow it writes
     * offset index*8 in the mirror and replaces component 0 of the element from a 4-byte packer,
     * leaving height unchanged.
     */
    public synchronized void set_width(int index, int v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new FieldPacker(8 * getType().getX());
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].width = v;
        if (copyNow) {
            mIOBuffer.reset(index * Item.sizeof + 0);
            mIOBuffer.addI32(v);

            FieldPacker fp = new FieldPacker(4);
            fp.addI32(v);
            mAllocation.setFromFieldPacker(index, 0, fp);
        }
    }

    public synchronized void set_height(int index, int v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new FieldPacker(8 * getType().getX());
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].height = v;
        if (copyNow) {
            // height lies 4 bytes into its record, so index 5 gives 5*8 + 4 = 44; component 1 is
            // the second field.
            mIOBuffer.reset(index * Item.sizeof + 4);
            mIOBuffer.addI32(v);

            FieldPacker fp = new FieldPacker(4);
            fp.addI32(v);
            mAllocation.setFromFieldPacker(index, 1, fp);
        }
    }

    /**
     * Returns 0 while the cache has not been created.
     */
    public synchronized int get_width(int index) {
        return mItemArray == null ? 0 : mItemArray[index].width;
    }

    public synchronized int get_height(int index) {
        return mItemArray == null ? 0 : mItemArray[index].height;
    }

    /**
     * Needs an Item in every slot, since each is packed; the mirror is then uploaded starting at
     * element 0.
     */
    public synchronized void copyAll() {
        for (int ct = 0; ct < mItemArray.length; ct++) {
            copyToArray(mItemArray[ct], ct);
        }
        mAllocation.setFromFieldPacker(0, mIOBuffer);
    }
}
