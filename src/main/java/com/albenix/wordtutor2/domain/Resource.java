/*
 * Base for phrase media: a path, where it lives, and a type and log TAG that each subclass sets in
 * its constructor. consume shows or plays the media through an IResourceContext. dissolve frees
 * what the resource owns when a phrase replaces or drops it.
 */
package com.albenix.wordtutor2.domain;

import com.albenix.wordtutor2.dao.DataConstants;
import com.albenix.wordtutor2reading.IResourceContext;

public abstract class Resource {
	
	protected DataConstants.RESOURCE_TYPE type;
	
	protected DataConstants.LOCATION_TYPE locationType;

	protected String path;
	
	protected String TAG;

	
	public  Resource(String path, DataConstants.LOCATION_TYPE locationType) {
		this.path = path;
		this.locationType = locationType;
	}
	
	/**
	 * Checks only the path string, not whether a file exists at that path.
	 */
	public boolean isAvailable(){
		return path != null && !path.isEmpty();
	}

	public abstract void consume(IResourceContext ctx);
	
	public abstract void dissolve();
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public DataConstants.RESOURCE_TYPE getType() {
		return type;
	}

	public void setType(DataConstants.RESOURCE_TYPE type) {
		this.type = type;
	}
	
	public DataConstants.LOCATION_TYPE getLocationType() {
		return locationType;
	}

	public void setLocationType(DataConstants.LOCATION_TYPE locationType) {
		this.locationType = locationType;
	}

	
	
}
