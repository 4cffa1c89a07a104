/*
 * Keeps an array of records of three ints (radius, div, divsum) in step between Java and a
 * RenderScript Allocation. The static factories or the public constructors build the Allocation
 * from the element made by createElement, while the private constructor leaves that to the factory
 * that calls it. Setters write into a Java cache of Item objects that is created when first
 * needed, and when copyNow is true they also write into a packed byte mirror and straight into the
 * Allocation. copyAll repacks every cached item into the mirror and uploads it in one call. Access
 * methods are synchronized on the instance, so the cache and the mirror change together.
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

public class ScriptField_RadiusStruct extends Script.FieldBase {
    /**
     * One record as cached on the Java side; the field order matches the packed layout, with
     * radius at byte 0, div at byte 4 and divsum at byte 8.
     */
    static public class Item {
        int radius;
        int div;
        int divsum;

        Item() {
        }

        /**
         * Packed size in bytes of three 32-bit ints; it turns an element index into a byte offset
         * in the mirror.
         */
        static public final int sizeof = 4 + 4 + 4;

    }

    /**
     * Java-side cache, sized to the X dimension of the Allocation's type on first write; null
     * until then.
     */
    private Item mItemArray[];
    /**
     * Packed mirror of the whole array at 12 bytes per element, created on first use.
     */
    private FieldPacker mIOBuffer;

    /**
     * The field order and types here must match copyToArrayLocal and the component indices 0, 1
     * and 2 used by the single-field setters.
     */
    public static Element createElement(RenderScript rs) {
        Element.Builder eb = new Element.Builder(rs);
        eb.add(Element.I32(rs), "radius");
        eb.add(Element.I32(rs), "div");
        eb.add(Element.I32(rs), "divsum");
        return eb.create();
    }

    private ScriptField_RadiusStruct(RenderScript rs) {
        mElement = createElement(rs);
        mItemArray = null;
        mIOBuffer = null;
    }

    private static WeakReference<Element> mElementCache = new WeakReference<Element>(null);

    /**
     * init from Script.FieldBase creates an Allocation of count elements of this element.
     */
    public ScriptField_RadiusStruct(RenderScript rs, int count) {
        mElement = createElement(rs);
        init(rs, count);
        mItemArray = null;
        mIOBuffer = null;
    }

    public ScriptField_RadiusStruct(RenderScript rs, int count, int usages) {
        mElement = createElement(rs);
        init(rs, count, usages);
        mItemArray = null;
        mIOBuffer = null;
    }

    public static ScriptField_RadiusStruct create1D(RenderScript rs, int dimX, int usages) {
        ScriptField_RadiusStruct obj = new ScriptField_RadiusStruct(rs);
        // One-dimensional Allocation holding dimX records.
        obj.mAllocation = Allocation.createSized(rs, obj.mElement, dimX, usages);
        return obj;
    }

    public static ScriptField_RadiusStruct create1D(RenderScript rs, int dimX) {
        return create1D(rs, dimX, Allocation.USAGE_SCRIPT);
    }

    public static ScriptField_RadiusStruct create2D(RenderScript rs, int dimX, int dimY) {
        return create2D(rs, dimX, dimY, Allocation.USAGE_SCRIPT);
    }

    public static ScriptField_RadiusStruct create2D(RenderScript rs, int dimX, int dimY,
            int usages) {
        ScriptField_RadiusStruct obj = new ScriptField_RadiusStruct(rs);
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

    public static ScriptField_RadiusStruct createCustom(RenderScript rs, Type.Builder tb,
            int usages) {
        ScriptField_RadiusStruct obj = new ScriptField_RadiusStruct(rs);
        Type t = tb.create();
        if (t.getElement() != obj.mElement) {
            throw new RSIllegalArgumentException(
                    "Type.Builder did not match expected element type.");
        }
        obj.mAllocation = Allocation.createTyped(rs, t, usages);
        return obj;
    }

    /**
     * Appends the three ints in layout order at the packer's current position, which moves it
     * forward by 12 bytes.
     */
    private void copyToArrayLocal(Item i, FieldPacker fp) {
        fp.addI32(i.radius);
        fp.addI32(i.div);
        fp.addI32(i.divsum);
    }

    /**
     * Writes one item into the mirror at byte index*12; for example, index 2 lands on bytes 24 to
     * 35.
     */
    private void copyToArray(Item i, int index) {
        if (mIOBuffer == null) {
            mIOBuffer = new FieldPacker(12 * getType().getX());
        }
        mIOBuffer.reset(index * Item.sizeof);
        copyToArrayLocal(i, mIOBuffer);
    }

    /**
     * Stores the caller's Item object itself rather than a copy; with copyNow it also updates the
     * mirror and uploads only this element through its own 12-byte packer.
     */
    public synchronized void set(Item i, int index, boolean copyNow) {
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        mItemArray[index] = i;
        if (copyNow) {
            copyToArray(i, index);
            FieldPacker fp = new FieldPacker(12);
            copyToArrayLocal(i, fp);
            mAllocation.setFromFieldPacker(index, fp);
        }
    }

    /**
     * Returns null until a setter has created the cache, and null for any slot not yet set.
     */
    public synchronized Item get(int index) {
        return mItemArray == null ? null : mItemArray[index];
    }

    /**
     * Creates the cached item if needed and sets only its radius; with copyNow the mirror is
     * overwritten at offset index*12 + 0, and component 0 of element index in the Allocation is
     * replaced from a 4-byte packer, leaving div and divsum there untouched.
     */
    public synchronized void set_radius(int index, int v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new FieldPacker(12 * getType().getX());
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].radius = v;
        if (copyNow) {
            mIOBuffer.reset(index * Item.sizeof + 0);
            mIOBuffer.addI32(v);

            FieldPacker fp = new FieldPacker(4);
            fp.addI32(v);
            mAllocation.setFromFieldPacker(index, 0, fp);
        }
    }

    public synchronized void set_div(int index, int v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new FieldPacker(12 * getType().getX());
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].div = v;
        if (copyNow) {
            // div sits 4 bytes into the record, so index 3 gives offset 3*12 + 4 = 40; component 1
            // below is the second field.
            mIOBuffer.reset(index * Item.sizeof + 4);
            mIOBuffer.addI32(v);

            FieldPacker fp = new FieldPacker(4);
            fp.addI32(v);
            mAllocation.setFromFieldPacker(index, 1, fp);
        }
    }

    public synchronized void set_divsum(int index, int v, boolean copyNow) {
        if (mIOBuffer == null) {
            mIOBuffer = new FieldPacker(12 * getType().getX());
        }
        if (mItemArray == null) {
            mItemArray = new Item[getType().getX()];
        }
        if (mItemArray[index] == null) {
            mItemArray[index] = new Item();
        }
        mItemArray[index].divsum = v;
        if (copyNow) {
            // divsum sits 8 bytes in, so index 3 gives 44; component 2 is the third field.
            mIOBuffer.reset(index * Item.sizeof + 8);
            mIOBuffer.addI32(v);

            FieldPacker fp = new FieldPacker(4);
            fp.addI32(v);
            mAllocation.setFromFieldPacker(index, 2, fp);
        }
    }

    /**
     * Returns 0 while nothing has been set yet.
     */
    public synchronized int get_radius(int index) {
        return mItemArray == null ? 0 : mItemArray[index].radius;
    }

    public synchronized int get_div(int index) {
        return mItemArray == null ? 0 : mItemArray[index].div;
    }

    public synchronized int get_divsum(int index) {
        return mItemArray == null ? 0 : mItemArray[index].divsum;
    }

    /**
     * Every slot must hold an Item before this runs, because each one is packed in turn; the whole
     * mirror is then sent starting at element 0.
     */
    public synchronized void copyAll() {
        for (int ct = 0; ct < mItemArray.length; ct++) {
            copyToArray(mItemArray[ct], ct);
        }
        mAllocation.setFromFieldPacker(0, mIOBuffer);
    }
}
