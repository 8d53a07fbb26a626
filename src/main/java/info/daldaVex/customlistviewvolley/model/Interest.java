package info.daldaVex.customlistviewvolley.model;

/** One row of an interest list: the other member, the message, its date and status. */
public class Interest {

	private String matriID, message, date, status;

	public Interest(String matriID, String message, String date, String status) {
		this.matriID = matriID;
		this.message = message;
		this.date = date;
		this.status = status;
	}

	public String getMatriID() {
		return matriID;
	}

	public String getMessage() {
		return message;
	}

	public String getdate() {
		return date;
	}

	public String getStatus() {
		return status;
	}
}
