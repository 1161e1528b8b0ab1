package unnamed;

/**
 * One cell of the ticket grid: its icon, title, score text, ticket number and attempt counts.
 */
public class Ticket2 {
	public int icon;
	public String title;
	public String score;
	public int number;
	public int tryFull;
	public int tryOk;

	/**
	 * Every value is stored exactly as given, with no checks. Note that score is text.
	 */
	public Ticket2(int icon, String title, String score, int number, int tryFull, int tryOk) {
		this.icon = icon;
		this.title = title;
		this.score = score;
		this.number = number;
		this.tryFull = tryFull;
		this.tryOk = tryOk;
	}
}
