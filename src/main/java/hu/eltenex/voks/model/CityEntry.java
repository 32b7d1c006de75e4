package hu.eltenex.voks.model;

/**
 * One row of the other tab: title, description, and the drawables for the normal and pressed states.
 */
public class CityEntry {
	private String title;
	private String description;
	private int icon;
	private int pressedIcon;

	public CityEntry(String title, String description, int icon, int pressedIcon) {
		this.title = title;
		this.description = description;
		this.icon = icon;
		this.pressedIcon = pressedIcon;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getIcon() {
		return icon;
	}

	public int getPressedIcon() {
		return pressedIcon;
	}
}
