/*
 * Holds one search result row. It is filled once through the constructor and read through getters,
 * and it has no setters.
 */
package info.daldaVex.customlistviewvolley.model;

/** One profile row of a result list. */
public class Movie {

	/**
	 * ListActivity stores age with a " Yrs" suffix and location as "city, State", so these fields
	 * hold display text, not raw server values.
	 */
	private String matriID, title, age, height, education, occupation, location, thumbnailUrl;

	/**
	 * The arguments are positional and all strings, so callers must pass them in this exact order.
	 */
	public Movie(String matriID, String title, String age, String height, String education, String occupation,
			String location, String thumbnailUrl) {
		this.matriID = matriID;
		this.title = title;
		this.age = age;
		this.height = height;
		this.education = education;
		this.occupation = occupation;
		this.location = location;
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getMatriID() {
		return matriID;
	}

	public String getTitle() {
		return title;
	}

	public String getAge() {
		return age;
	}

	public String getHeight() {
		return height;
	}

	public String getEducation() {
		return education;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getLocation() {
		return location;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
