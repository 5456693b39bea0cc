/*
 * Holds one phrase: its label, concept, activity and primary flags, and at most one resource per
 * resource type. Replacing or dropping a resource dissolves it first, which for a symbol resource
 * deletes its file. getLabel(boolean, LETTER_CASE) turns a hyphen-split label into display text:
 * either coloured HTML spans or the plain word without hyphens.
 */
package com.albenix.wordtutor2.domain;

import android.annotation.SuppressLint;

import com.albenix.wordtutor2.dao.Constants;
import com.albenix.wordtutor2.dao.DataConstants;

import java.io.Serializable;
import java.util.HashMap;

public class Phrase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private long id;
	private String label;
	private Concept concept = new Concept();
	private boolean primary;
	private boolean active = true;
	private HashMap<DataConstants.RESOURCE_TYPE, Resource> resources = new HashMap<DataConstants.RESOURCE_TYPE, Resource>();

	private String name;

	
	/**
	 * The map is keyed by getType(), so a new resource of an existing type replaces the old one
	 * after the old one is dissolved.
	 */
	public void setResource(Resource resource) {
		if(resources.containsKey(resource.getType())) {
			Resource oldResource = resources.get(resource.getType());
			oldResource.dissolve();
		}
		resources.put(resource.getType(), resource);
	}
	
	/**
	 * The null check covers a map set to null through setResources. The map is cleared only after
	 * every entry has been dissolved.
	 */
	public void dissolveResources(){
		if(getResources() != null){
			for (Resource resource : getResources().values()) {
				resource.dissolve();
			}
			getResources().clear();
		}
	}
	
	@SuppressLint("DefaultLocale") 
	public String getLabel(boolean showHyphens, Constants.LETTER_CASE letterCase) {
		String word = label;
		switch(letterCase){
		case SMALL_CAPS:
			word = word.toLowerCase();
			break;
		case ALL_CAPS:
			word = word.toUpperCase();
			break;
		case PASCAL_CASE:
			char[] stringArray = word.toLowerCase().toCharArray();
			stringArray[0] = Character.toUpperCase(stringArray[0]);
			word = new String(stringArray);
			break;
		default:
			word = word.toLowerCase();
			break;
		}
		if(showHyphens){
			// Segments alternate colours, starting with the dark one: "Ma-ma" gives a dark "Ma"
			// span followed by a red "ma" span, showing the split without the hyphen character.
			String[] phraseArray = word.split("-");
			String red = "<font color=\"#A40000\">";
			String black = "<font color=\"#191919\">";
			String endTag = "</font>";
			String color = black;
			StringBuffer formattedLabel = new StringBuffer("");
			for (int i = 0; i < phraseArray.length; i++) {				
				if (i % 2 == 0)
					color = black;
				else
					color = red;
				formattedLabel.append(color).append(phraseArray[i]).append(endTag);
			}
			return formattedLabel.toString();
		}
		else{
			// Without hyphen display, every hyphen is removed, so "Ma-ma" becomes "Mama".
			return word.replace("-", "");
		}
	}
	
	@Override
	public String toString() {
		return label;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Concept getConcept() {
		return concept;
	}

	public void setConcept(Concept concept) {
		this.concept = concept;
	}

	public boolean isPrimary() {
		return primary;
	}

	public void setPrimary(boolean primary) {
		this.primary = primary;
	}

	public HashMap<DataConstants.RESOURCE_TYPE, Resource> getResources() {
		return resources;
	}

	public void setResources(HashMap<DataConstants.RESOURCE_TYPE, Resource> resources) {
		this.resources = resources;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
