/*
 * Java bindings for a RenderScript script loaded from the raw resource named stackblur. Setters
 * pack values into the script's numbered global slots 0, 1 and 5, and bind methods attach
 * allocations to slots 2 to 4. The forEach methods check an allocation's element type and then
 * launch kernel 1, 2 or 3. Each setter and bind method also keeps its argument in a Java field, so
 * the getters return the last value passed in without reading it back from the script. The
 * constructor builds the Element objects that the struct setters and type checks need.
 */
package com.evrotia.kittyplay.views.blur;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_StackBlur extends ScriptC {
	// Accessors for globals
	// Accessors and mutators for set_sizeStruct

	private FieldPacker sizeStructPacker;

	/**
	 * Packs width, then height, as two 4-byte ints (8 bytes) and writes them to global slot 0; the
	 * Item is cached for get_sizeStruct.
	 */
	public synchronized void set_sizeStruct(ScriptField_SizeStruct.Item v) {
		sizeStruct = v;
		FieldPacker sizeStructPacker_on0 = new FieldPacker(8);
		sizeStructPacker_on0.addI32(v.width);
		sizeStructPacker_on0.addI32(v.height);
		// A one-element dimension array describes a single struct value rather than an array.
		int[] __dimArrayBitmap = { 1 };
		setVar(0, sizeStructPacker_on0, sizeStructElement, __dimArrayBitmap);
		return;
	}

	public ScriptField_SizeStruct.Item get_sizeStruct() {
		return sizeStruct;
	}

	public Script.FieldID getFieldID_sizeStruct() {
		return createFieldID(0, null);
	}

	// Accessors and mutators for set_radiusStruct

	private FieldPacker radiusStructPacker;

	/**
	 * Packs radius, div and divsum in that order as three 4-byte ints (12 bytes) into slot 1. The
	 * packing order must follow the struct's field order.
	 */
	public synchronized void set_radiusStruct(
			ScriptField_RadiusStruct.Item v) {
		radiusStruct = v;
		FieldPacker radiusStructPacker_on1 = new FieldPacker(12);
		radiusStructPacker_on1.addI32(v.radius);
		radiusStructPacker_on1.addI32(v.div);
		radiusStructPacker_on1.addI32(v.divsum);
		int[] __dimArrayBitmap = { 1 };
		setVar(1, radiusStructPacker_on1, radiusStructElement, __dimArrayBitmap);
		return;
	}

	public ScriptField_RadiusStruct.Item get_radiusStruct() {
		return radiusStruct;
	}

	public Script.FieldID getFieldID_radiusStruct() {
		return createFieldID(1, null);
	}

	// Accessors and mutators for bind_bitmap

	public void bind_bitmap(Allocation v) {
		bitmap = v;

		// Both branches pass v on; a null v clears the binding for slot 2.
		if (v == null)
			bindAllocation(null, 2);
		else
			bindAllocation(v, 2);

		return;
	}

	public Allocation get_bitmap() {
		return bitmap;
	}

	// Accessors and mutators for bind_rgb

	public void bind_rgb(Allocation v) {
		rgb = v;

		if (v == null)
			bindAllocation(null, 3);
		else
			bindAllocation(v, 3);

		return;
	}

	public Allocation get_rgb() {
		return rgb;
	}

	// Accessors and mutators for bind_dv

	public void bind_dv(Allocation v) {
		dv = v;

		if (v == null)
			bindAllocation(null, 4);
		else
			bindAllocation(v, 4);

		return;
	}

	public Allocation get_dv() {
		return dv;
	}

	// Accessors and mutators for set_initializeDv_divsum

	public synchronized void set_initializeDv_divsum(int v) {
		// A plain int goes straight to slot 5 with no packer and is cached for the getter.
		setVar(5, v);
		initializeDvDivsum = v;
		return;
	}

	public int get_initializeDv_divsum() {
		return initializeDvDivsum;
	}

	public Script.FieldID getFieldID_initializeDv_divsum() {
		return createFieldID(5, null);
	}

	// Kernel initializeDv

	public Script.KernelID getKernelID_initializeDv() {
		// Kernel slot 1 with signature value 2, matching the output-only launch in
		// forEach_initializeDv, which passes a null input.
		return createKernelID(1, 2, null, null);
	}

	public void forEach_initializeDv(Allocation aout) {
		forEach_initializeDv(aout, null);
	}

	public void forEach_initializeDv(Allocation aout,
			Script.LaunchOptions sc) {
		// check aout
		if (!aout.getType().getElement().isCompatible(u8Element)) {
			throw new RSRuntimeException("Type mismatch with U8!");
		}

		forEach(1, (Allocation) null, aout, null, sc);
		return;
	}

	// Kernel blurHorizontal

	public Script.KernelID getKernelID_blurHorizontal() {
		// Kernel slots 2 and 3 use signature value 1, matching launches that pass ain and a null
		// output.
		return createKernelID(2, 1, null, null);
	}

	public void forEach_blurHorizontal(Allocation ain) {
		forEach_blurHorizontal(ain, null);
	}

	public void forEach_blurHorizontal(Allocation ain,
			Script.LaunchOptions sc) {
		// check ain
		if (!ain.getType().getElement().isCompatible(u8x4Element)) {
			throw new RSRuntimeException("Type mismatch with U8_4!");
		}

		forEach(2, ain, null, null, sc);
		return;
	}

	// Kernel blurVertical

	public Script.KernelID getKernelID_blurVertical() {
		return createKernelID(3, 1, null, null);
	}

	public void forEach_blurVertical(Allocation ain) {
		forEach_blurVertical(ain, null);
	}

	public void forEach_blurVertical(Allocation ain,
			Script.LaunchOptions sc) {
		// check ain
		if (!ain.getType().getElement().isCompatible(u8x4Element)) {
			throw new RSRuntimeException("Type mismatch with U8_4!");
		}

		forEach(3, ain, null, null, sc);
		return;
	}

	/**
	 * Built once in the constructor; the struct setters and the kernel type checks use them.
	 */
	private Element sizeStructElement;

	private Element radiusStructElement;

	private Element i32Element;

	private Element u8Element;

	private Element u8x4Element;

	/**
	 * Java-side copies of the bound allocations and set values, which the getters return.
	 */
	private Allocation bitmap;

	private Allocation rgb;

	private Allocation dv;

	private ScriptField_SizeStruct.Item sizeStruct;

	private ScriptField_RadiusStruct.Item radiusStruct;

	private int initializeDvDivsum;

	private FieldPacker i32Packer;

	/**
	 * Named slot numbers matching the literals used in setVar, bindAllocation and createFieldID
	 * above.
	 */
	private static final int VAR_SIZE_STRUCT = 0;

	private static final int VAR_RADIUS_STRUCT = 1;

	private static final int VAR_BITMAP = 2;

	private static final int VAR_RGB = 3;

	private static final int VAR_DV = 4;

	private static final int VAR_INITIALIZE_DV_DIVSUM = 5;

	private static final String RESOURCE_NAME = "stackblur";

	/**
	 * Kernel slot numbers matching those passed to forEach and createKernelID.
	 */
	private static final int FOREACH_INITIALIZE_DV = 1;

	private static final int FOREACH_BLUR_HORIZONTAL = 2;

	private static final int FOREACH_BLUR_VERTICAL = 3;

	public ScriptC_StackBlur(RenderScript rs) {
		// Looks up the raw resource stackblur in the app's package and passes its id to the main
		// constructor; getIdentifier returns 0 when no such resource exists.
		this(rs, rs.getApplicationContext().getResources(), rs
				.getApplicationContext().getResources()
				.getIdentifier(RESOURCE_NAME, "raw",
						rs.getApplicationContext().getPackageName()));
	}

	public ScriptC_StackBlur(RenderScript rs, Resources resources,
			int resourceId) {
		super(rs, resources, resourceId);
		// Created right after the script loads, so they exist before any setter or forEach call.
		sizeStructElement = ScriptField_SizeStruct.createElement(rs);
		radiusStructElement = ScriptField_RadiusStruct.createElement(rs);
		i32Element = Element.I32(rs);
		u8Element = Element.U8(rs);
		u8x4Element = Element.U8_4(rs);
	}
}
