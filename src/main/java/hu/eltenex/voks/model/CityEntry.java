package hu.eltenex.voks.model;

/**
 * One row of the other tab: title, description, and the drawables for the normal (population) and
 * pressed (rank) states.
 */
public class CityEntry {
	private String name;
	private String code;
	private int population;
	private int rank;

	public CityEntry(String name, String code, int population, int rank) {
		this.name = name;
		this.code = code;
		this.population = population;
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public int getPopulation() {
		return population;
	}

	public int getRank() {
		return rank;
	}
}
