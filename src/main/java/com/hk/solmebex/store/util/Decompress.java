/*
 * Extracts every file of a zip archive into a target folder, creating that folder when the object
 * is built. unzip reads entries in order, makes folders for directory entries and copies file
 * entries byte by byte, returning true on success and false on failure.
 */
package com.hk.solmebex.store.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
	private String _zipFile;
	private String _location;

	public Decompress(String zipFile, String location) {
		_zipFile = zipFile;
		// Paths are joined by plain string concatenation, so location must end with a separator.
		_location = location;
		_dirChecker("");
	}

	/** Returns false when the extraction failed part way. */
	public boolean unzip() {
		try {
			FileInputStream fin = new FileInputStream(_zipFile);
			ZipInputStream zin = new ZipInputStream(fin);
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				Log.v("Decompress", "Unzipping " + ze.getName());

				if (ze.isDirectory()) {
					_dirChecker(ze.getName());
				} else {
					File outFile = new File(_location + ze.getName());
					// skip entries whose path leads outside the target folder
					if (!outFile.getCanonicalPath().startsWith(new File(_location).getCanonicalPath() + File.separator)) {
						zin.closeEntry();
						continue;
					}
					// An archive may hold nested files without entries for their folders.
					outFile.getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(outFile);
					for (int c = zin.read(); c != -1; c = zin.read()) {
						fout.write(c);
					}

					zin.closeEntry();
					fout.close();
				}
			}
			zin.close();
			return true;
		} catch (Exception e) {
			Log.e("Decompress", "unzip", e);
			// Any exception ends the whole extraction at once, and files already written stay on
			// disk.
			return false;
		}

	}

	private void _dirChecker(String dir) {
		File f = new File(_location + dir);
		if (!f.isDirectory())
			f.mkdirs();
	}
}
