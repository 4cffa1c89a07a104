package com.evrotia.kittyplay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class FileUtilsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savesIntoNewFoldersReadsBackAndDeletesTheTree() {
		String dir = tmp.getRoot() + "/cache";
		String path = dir + "/a/b/key";

		assertTrue(FileUtils.saveByteToSDFile("数据 json".getBytes(), path));
		assertTrue(FileUtils.saveByteToSDFile("{}".getBytes(), path));
		assertEquals("{}", FileUtils.readFileSdcard(path));
		assertEquals("", FileUtils.readFileSdcard(dir + "/missing"));

		assertTrue(FileUtils.deleteDirectory(dir));
		assertFalse(new File(dir).exists());
	}
}
