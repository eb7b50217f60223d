/*
 * Content provider that serves files from the application's assets, naming each by the URI path
 * without its leading slash. The open methods return an asset file descriptor or throw
 * FileNotFoundException with a localized message. query returns a one-row cursor with name, MIME
 * type, data and, when known, size. Every file is reported as image/jpeg; insert and openFile
 * return null, and delete and update return 0.
 */
package com.mivorio.dev680484.app767365;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	
	private AssetManager assetManager;
	
	
	/**
	 * Builds the error message.
	 */
	private static String buildErrorMessage(Uri uri)
	{
		// The message comes from the application's string resources, with the URI as its format
		// argument.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}
	
	
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode)
			throws FileNotFoundException {
		// A path "/img/a.jpg" becomes the asset name "img/a.jpg". Any IOException from openFd ends
		// in the FileNotFoundException below.
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				return assetManager.openFd(path);
			} 
			catch (IOException e) {}
		}
		
		throw new FileNotFoundException(buildErrorMessage(uri));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter,
			Bundle opts) throws FileNotFoundException {
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				return assetManager.openFd(path);
			} 
			catch (IOException e) {}
		}
		
		throw new FileNotFoundException(buildErrorMessage(uri));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		// Size stays 0 when the asset cannot be opened or is empty, and in either case the _size
		// column is left out.
		long size = 0;
		
		String path = uri.getPath().substring(1);
		if (path != null) {
			try {
				AssetFileDescriptor afd = assetManager.openFd(path);
				if (afd != null) {
					size = afd.getLength();
					try {
						afd.close();
					} 
					catch (IOException e) {}
				}
			} 
			catch (IOException e) {}
		}
		
		// Build the values for the columns if we're returning them
		String[] columnNames;
		if (size == 0) {
			// Don't return size
			columnNames = new String[] {"_display_name", "mime_type", "_data"};
		}
		else {
			columnNames = new String[] {"_display_name", "_size", "mime_type", "_data"};
		}
		
		final MatrixCursor cursor = new MatrixCursor(columnNames);
		// Both the display name and _data hold the last path segment, for example "a.jpg" for
		// "/img/a.jpg". Each row's layout matches the column set chosen above.
		cursor.addRow(
				size == 0
						? new Object[] {uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
						: new Object[] {uri.getLastPathSegment(), Long.valueOf(size), "image/jpeg", uri.getLastPathSegment()}
		);
				
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		return 0;
	}

}
