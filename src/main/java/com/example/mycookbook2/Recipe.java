/*
 * Holds one recipe as plain fields with getters and setters, so the whole object can travel as a
 * Serializable Intent extra. The constructors set only the name and, optionally, the ID; every
 * other field stays null, 0 or 0f until its setter runs, and the name has no setter at all.
 * Setters keep the list and array references they are given, so later changes made through those
 * references show up here.
 */
package com.example.mycookbook2;

import java.io.Serializable;
import java.util.List;

/**
 * One recipe, passed between activities as a Serializable extra. The type is 1 for a manual
 * recipe with directions, 2 for a recipe photo and 3 for a web URL.
 */
public class Recipe implements Serializable {

	/**
	 * Kept fixed so serialized copies keep matching this class; a different number makes
	 * deserializing an older stream fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 0 when built with the name-only constructor.
	 */
	private int ID;
	private String name;
	private float rating;
	private List<String> category;
	private List<String> tags;
	private List<String> ingridients;
	private List<String> directions;
	/**
	 * The tests expect these times as "HH:MM" text, for example "00:45" prep plus "01:30" cook
	 * giving "02:15" total.
	 */
	private String prepTime;
	private String cookTime;
	private String totalTime;
	private String photoPath;
	private String comments;
	private String URL;
	private String contentPhoto;
	private byte[] photo;
	/**
	 * Stays 0, none of the three kinds, until setType is called.
	 */
	private int type;

	public Recipe(String name) {
		this.name = name;
	}

	public Recipe(int id, String name) {
		this.ID = id;
		this.name = name;
	}

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		this.ID = id;
	}

	public String getName() {
		return name;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public List<String> getCategory() {
		return category;
	}

	public void setCategory(List<String> category) {
		this.category = category;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public List<String> getIngridients() {
		return ingridients;
	}

	public void setIngridients(List<String> ingridients) {
		this.ingridients = ingridients;
	}

	public List<String> getDirections() {
		return directions;
	}

	public void setDirections(List<String> directions) {
		this.directions = directions;
	}

	public String getPrepTime() {
		return prepTime;
	}

	public void setPrepTime(String prepTime) {
		this.prepTime = prepTime;
	}

	public String getCookTime() {
		return cookTime;
	}

	public void setCookTime(String cookTime) {
		this.cookTime = cookTime;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String url) {
		this.URL = url;
	}

	public String getContentPhoto() {
		return contentPhoto;
	}

	public void setContentPhoto(String contentPhoto) {
		this.contentPhoto = contentPhoto;
	}

	public byte[] getPhoto() {
		return photo;
	}

	public void setPhoto(byte[] photo) {
		this.photo = photo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
