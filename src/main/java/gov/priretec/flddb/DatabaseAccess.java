/*
 * Stores and loads flood-model cross sections in a relational database over one static JDBC
 * connection that is opened with auto-commit off, so every write stays pending until commit or
 * rollback. Each other method uses that shared connection, so createConnection has to run first. A
 * cross section is written as a CrossSection row, then a ReachSection row and optional
 * CalibrationReach, ManningsReach and GagingStation rows keyed by the CrossSectionId the database
 * gives the parent row. Tables are flattened into text bytes, with columns split by ';' and cells
 * by ',', and are rebuilt on load into a Vector of column Vectors. selectXSectionEx joins the rows
 * back into a CrossSection and reads the gaging station with a second query.
 */
package gov.priretec.flddb;

import gov.priretec.FloodWav.Component.CalibrationControls;
import gov.priretec.FloodWav.Component.CrossSection;
import gov.priretec.FloodWav.Component.Station;
import gov.priretec.FloodWav.Component.Table;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

public class DatabaseAccess
{
	/**
	 * The one connection every method uses; it is null before createConnection and after
	 * releaseConnection, and any other method called then throws NullPointerException.
	 */
	private static Connection con = null;

	public static void commit() throws SQLException
	{
		// Makes every insert and delete since the last commit or rollback permanent; this is
		// needed because createConnection turns auto-commit off.
		con.commit();
	}

	public static void createConnection(String jdbcDriver, String jdbcUrl,
			String userName, String password) throws ClassNotFoundException,
			SQLException
	{
		// Any open connection is closed before a new one is made, and nothing still pending on it
		// is committed here.
		if (con != null) releaseConnection();

		// Loading the driver class lets DriverManager find a driver for the URL.
		Class.forName(jdbcDriver);
		con = DriverManager.getConnection(jdbcUrl, userName, password);
		// With auto-commit off, exportTo's deletes and inserts only take effect together at its
		// single commit.
		con.setAutoCommit(false);
	}

	/**
	 * Deletes the cross section row and each row keyed by its id in six child tables. Every delete
	 * has its own try block, so a failure in one table does not stop the others. Nothing is
	 * committed here; the caller commits.
	 */
	public static void deleteXSectionEx(int xsID)
	{
		try
		{
			con.createStatement()
					.executeUpdate(
							new StringBuffer(
									"DELETE FROM CrossSection WHERE CrossSectionId = ")
									.append(xsID).toString());
		}
		catch (Exception e)
		{}
		try
		{
			con.createStatement()
					.executeUpdate(
							new StringBuffer(
									"DELETE FROM ReachSection WHERE CrossSectionId = ")
									.append(xsID).toString());
		}
		catch (Exception e)
		{}
		try
		{
			con.createStatement()
					.executeUpdate(
							new StringBuffer(
									"DELETE FROM CalibrationReach WHERE CrossSectionId = ")
									.append(xsID).toString());
		}
		catch (Exception e)
		{}
		try
		{
			con.createStatement()
					.executeUpdate(
							new StringBuffer(
									"DELETE FROM ManningsReach WHERE CrossSectionId = ")
									.append(xsID).toString());
		}
		catch (Exception e)
		{}
		try
		{
			con.createStatement()
					.executeUpdate(
							new StringBuffer(
									"DELETE FROM LeveeReach WHERE CrossSectionId = ")
									.append(xsID).toString());
		}
		catch (Exception e)
		{}
		try
		{
			con.createStatement()
					.executeUpdate(
							new StringBuffer(
									"DELETE FROM GagingStation WHERE CrossSectionId = ")
									.append(xsID).toString());
		}
		catch (Exception e)
		{}
		try
		{
			con.createStatement()
					.executeUpdate(
							new StringBuffer(
									"DELETE FROM InternalBoundary WHERE CrossSectionId = ")
									.append(xsID).toString());
		}
		catch (Exception e)
		{}
	}

	/**
	 * Reverses serializeTable and returns a Vector of columns, each a Vector of cell strings, or
	 * null for input under two bytes or the two-zero-byte marker. For example "1,2;null,4" gives
	 * [["1","2"],["","4"]]. StringTokenizer skips empty tokens, so two separators in a row add no
	 * element.
	 */
	private static Vector deserializeTable(byte[] data)
	{
		// Two zero bytes mark an empty (null) table.
		if (data.length < 2 || (data[0] == 0 && data[1] == 0)) return null;

		Vector columns = new Vector();

		// Construct a table from the data string.
		String table = new String(data);
		StringTokenizer colParser = new StringTokenizer(table, ";");

		while (colParser.hasMoreTokens())
		{
			Vector rows = new Vector();

			// Get the next column of data.
			String col = colParser.nextToken();
			StringTokenizer rowParser = new StringTokenizer(col, ",");

			while (rowParser.hasMoreTokens())
			{
				String token = rowParser.nextToken();
				// "null" is the placeholder serializeTable writes for an empty cell, so it is
				// turned back into "".
				if (token.equals("null")) token = "";
				rows.addElement(token);
			}

			columns.addElement(rows);
		}

		return columns;
	}

	/**
	 * Writes the station row for a CrossSectionId that already exists. The gz value is put into
	 * the SQL text, while the name and the get_t_st_q table are bound as the two parameters.
	 */
	private static void insertGagingStationEx(int xsID, Station station)
			throws Exception
	{
		PreparedStatement pstmt = con.prepareStatement(new StringBuffer(
				"INSERT INTO GagingStation (CrossSectionId, gz1, stname, tStQ) VALUES (")
				.append(xsID).append(", ").append(station.get_gz()).append(
						", ?, ?)")
				.toString());
		pstmt.setString(1, station.get_stname());
		pstmt.setBytes(2, serializeTable(station.get_t_st_q()));
		pstmt.executeUpdate();
	}

	/**
	 * Inserts the river name and then reads back its RiverId by name. If several rows share the
	 * name, the first one returned wins, and 0 is returned if none is found.
	 */
	public static int insertRiverEx(String riverName) throws SQLException
	{
		PreparedStatement pstmt = con
				.prepareStatement("INSERT INTO RiverStem (name) VALUES (?)");
		pstmt.setString(1, riverName);
		pstmt.executeUpdate();

		PreparedStatement query = con
				.prepareStatement("SELECT RiverId FROM RiverStem WHERE name = ?");
		query.setString(1, riverName);
		ResultSet rs = query.executeQuery();
		if (rs.next()) return rs.getInt(1);

		return 0;
	}

	/**
	 * Writes a cross section's child rows once its key is known. A ReachSection row is always
	 * written, which selectXSectionEx needs because it inner-joins ReachSection. CalibrationReach,
	 * ManningsReach and GagingStation rows are written only when calibration controls exist, the
	 * Manning reach is active or the station is active.
	 */
	private static void insertXSectionDataEx(int xsID, CrossSection xsection)
			throws Exception
	{
		PreparedStatement pstmt = con
				.prepareStatement(new StringBuffer(
						"INSERT INTO ReachSection (CrossSectionId, dxm, krcht, fkec, lateralInflow, xlobl, xlobr, xlch) VALUES (")
						.append(xsID).append(", ")
						.append(xsection.get_dxm()).append(", ")
						.append(xsection.get_krcht()).append(", ")
						.append(xsection.get_fkec()).append(", ").append(
								"?,").append(xsection.get_xlobl()).append(", ")
						.append(xsection.get_xlobr()).append(", ").append(
								xsection.get_xlch()).append(")").toString());
		// This is the one "?" in the statement, the lateralInflow column; a null table is stored
		// as the two-zero-byte marker.
		pstmt.setBytes(1, serializeTable(xsection.getLateralInflow()));
		pstmt.executeUpdate();

		// Null means no calibration reach, and then no row is written, which selectXSectionEx
		// later sees as a null CalibrationId from its outer join.
		CalibrationControls calibCtrl = xsection.getCalibrationControl();
		if (calibCtrl != null)
		{
			con
					.createStatement()
					.executeUpdate(
							new StringBuffer(
									"INSERT INTO CalibrationReach (CrossSectionId, kam, chnmn, chnmx, sxs, fkc, fmc, fkf, fmf, fko, fmo, hb, hf, b1, b2, b3, b4, b5, b6, y1, y2, y3, y4) VALUES (")
									.append(xsID).append(", ").append(
											calibCtrl.get_kam()).append(", ")
									.append(calibCtrl.get_chnmn()).append(", ")
									.append(calibCtrl.get_chnmx()).append(", ")
									.append(calibCtrl.get_sxs()).append(", ")
									.append(calibCtrl.get_fkc()).append(", ")
									.append(calibCtrl.get_fmc()).append(", ")
									.append(calibCtrl.get_fkf()).append(", ")
									.append(calibCtrl.get_fmf()).append(", ")
									.append(calibCtrl.get_fko()).append(", ")
									.append(calibCtrl.get_fmo()).append(", ")
									.append(calibCtrl.get_hb()).append(", ")
									.append(calibCtrl.get_hf()).append(", ")
									.append(calibCtrl.get_b1()).append(", ")
									.append(calibCtrl.get_b2()).append(", ")
									.append(calibCtrl.get_b3()).append(", ")
									.append(calibCtrl.get_b4()).append(", ")
									.append(calibCtrl.get_b5()).append(", ")
									.append(calibCtrl.get_b6()).append(", ")
									.append(calibCtrl.get_y1()).append(", ")
									.append(calibCtrl.get_y2()).append(", ")
									.append(calibCtrl.get_y3()).append(", ")
									.append(calibCtrl.get_y4()).append(")")
									.toString());
		}

		// A ManningsReach row is written only when active, which is what a non-null ManningId
		// signals on load.
		if (xsection.getManningReachActive())
		{
			pstmt = con.prepareStatement(new StringBuffer(
					"INSERT INTO ManningsReach (CrossSectionId, manning) VALUES (")
					.append(xsID).append(", ?)").toString());
			pstmt.setBytes(1, serializeTable(xsection.getNReach()));
			pstmt.executeUpdate();
		}

		if (xsection.getStationActive())
		{
			Station station = xsection.getStation();
			insertGagingStationEx(xsID, station);
		}
	}

	/**
	 * Inserts the CrossSection row and then looks it up again by RiverId and xt to get the key the
	 * database gave it before writing the child rows. This relies on the pair identifying one row,
	 * which exportTo supports by deleting an existing xt first. If the lookup finds nothing, a
	 * RuntimeException is thrown.
	 */
	public static void insertXSectionEx(int riverID, CrossSection xsection)
			throws Exception
	{
		PreparedStatement pstmt = con
				.prepareStatement(new StringBuffer(
						"INSERT INTO CrossSection (RiverId, xt, flst, ydi, qdi, asx, ifxc, stchl, stchr, topography, conveyance, elevStation, topwidthSegment) VALUES (")
						.append(riverID).append(", ?, ").append(
								xsection.get_flst()).append(", ").append(
								xsection.get_ydi()).append(", ").append(
								xsection.get_qdi()).append(", ").append(
								xsection.get_as()).append(", ").append(
								xsection.get_ifxc()).append(", ").append(
								xsection.get_stchl()).append(", ").append(
								xsection.get_stchr()).append(", ?, ?, ?, ?)")
						.toString());
		// Parameters follow the placeholder order: xt first, then the topography, conveyance,
		// elevation-station and topwidth-segment tables.
		pstmt.setString(1, xsection.get_xt());
		pstmt.setBytes(2, serializeTable(xsection.getTopographyTable()));
		pstmt.setBytes(3, serializeTable(xsection.getConveyanceTable()));
		pstmt.setBytes(4, serializeTable(xsection.get_elev_station()));
		pstmt.setBytes(5, serializeTable(xsection.get_topwidthsegment()));
		pstmt.executeUpdate();

		PreparedStatement query = con
				.prepareStatement(
						new StringBuffer(
								"SELECT CrossSectionId FROM CrossSection WHERE RiverId = ")
								.append(riverID).append(" AND xt = ?").toString());
		query.setString(1, xsection.get_xt());
		ResultSet rs = query.executeQuery();
		if (rs.next())
			insertXSectionDataEx(rs.getInt(1), xsection);
		else
			throw new RuntimeException("Unable to fetch cross section's key.");
	}

	/**
	 * Returns the RiverId for the name, or 0 when there is none; exportTo takes 0 as the signal to
	 * insert the river.
	 */
	static int queryRiverIdEx(String riverName) throws SQLException
	{
		Vector rivers = new Vector();

		PreparedStatement query = con
				.prepareStatement("SELECT RiverId FROM RiverStem WHERE name = ?");
		query.setString(1, riverName);
		ResultSet rs = query.executeQuery();
		if (rs.next())
		{
			return rs.getInt(1);
		}

		return 0;
	}

	/**
	 * Returns all river names sorted by name.
	 */
	static Vector queryRiversEx() throws SQLException
	{
		Vector rivers = new Vector();

		ResultSet rs = con
				.createStatement()
				.executeQuery("SELECT name FROM RiverStem ORDER BY name");
		while (rs.next())
		{
			String riverName = rs.getString(1);
			rivers.addElement(riverName);
		}

		return rivers;
	}

	/**
	 * Returns 0 when the river has no cross section with this xt; exportTo takes any other value
	 * as an existing section to replace or skip.
	 */
	public static int queryXSectionIdEx(String riverName, String xt)
			throws Exception
	{
		PreparedStatement query = con
				.prepareStatement(
						new StringBuffer(
								"SELECT CrossSectionId FROM (CrossSection INNER JOIN RiverStem ON (CrossSection.RiverId = RiverStem.RiverId)) WHERE RiverStem.name = ? AND xt = ?")
								.toString());
		query.setString(1, riverName);
		query.setString(2, xt);
		ResultSet rs = query.executeQuery();
		if (rs.next()) return rs.getInt(1);
		return 0;
	}

	/**
	 * Returns the xt values of the named river's cross sections sorted by xt.
	 */
	static Vector queryXSectionsEx(String riverName) throws SQLException
	{
		Vector xsections = new Vector();

		PreparedStatement query = con
				.prepareStatement(
						"SELECT xt FROM CrossSection INNER JOIN RiverStem ON (CrossSection.RiverId = RiverStem.RiverId) WHERE RiverStem.name = ? ORDER BY xt");
		query.setString(1, riverName);
		ResultSet rs = query.executeQuery();

		while (rs.next())
			xsections.addElement(rs.getString(1));

		return xsections;
	}

	/**
	 * Closing errors are dropped, so con always ends up null and a later createConnection starts
	 * fresh.
	 */
	public static void releaseConnection()
	{
		if (con != null)
		{
			try
			{
				con.close();
			}
			catch (Exception e)
			{}
			con = null;
		}
	}

	/**
	 * Discards all work since the last commit; a failure is printed rather than thrown.
	 */
	public static void rollback()
	{
		try
		{
			con.rollback();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads the first GagingStation row for the section, if any. defineStation(null, null) creates
	 * the station, which is then filled through getStation. The stored tStQ table must have at
	 * least three columns, which go to set_t1, set_stt and set_stq in that order. activateStation
	 * runs only when a row exists, so a section with no station row is left with its station
	 * inactive.
	 */
	private static void selectGagingStationEx(int xsID, CrossSection xsection)
			throws SQLException, Exception
	{
		ResultSet rs = con
				.createStatement()
				.executeQuery(
						new StringBuffer(
								"SELECT StationId, gz1, stname, tStQ FROM GagingStation WHERE CrossSectionId = ")
								.append(xsID)
				.toString());

		if (rs.next())
		{
			xsection.defineStation(null, null);
			Station station = xsection.getStation();
			station.set_gz(String.valueOf(rs.getFloat(2)));
			station.set_stname(rs.getString(3));
			Vector t_st_q = deserializeTable(rs.getBytes(4));
			if (t_st_q != null)
			{
				station.set_t1((Vector) t_st_q.elementAt(0));
				station.set_stt((Vector) t_st_q.elementAt(1));
				station.set_stq((Vector) t_st_q.elementAt(2));
			}
			xsection.activateStation();
		}
	}

	/**
	 * Builds one cross section from a single joined query and returns null when no row matches.
	 * Because ReachSection is inner-joined, a section that has no ReachSection row is also not
	 * found. Column numbers follow the SELECT list: 1 is the id, 2–8 scalars, 9–12 tables, 13
	 * ReachId (not read), 14–20 reach fields, 21 CalibrationId, 22–43 calibration values, 44
	 * ManningId and 45 manning.
	 */
	public static CrossSection selectXSectionEx(String riverName, String xt)
			throws Exception
	{
		PreparedStatement query = con
				.prepareStatement(
						new StringBuffer(
								"SELECT CrossSection.CrossSectionId, flst, ydi, qdi, asx, ifxc, stchl, stchr, topography, conveyance, elevStation, topwidthSegment, ReachId, dxm, krcht, fkec, lateralInflow, xlobl, xlobr, xlch, CalibrationId, kam, chnmn, chnmx, sxs, fkc, fmc, fkf, fmf, fko, fmo, hb, hf, b1, b2, b3, b4, b5, b6, y1, y2, y3, y4, ManningId, manning FROM ((((CrossSection INNER JOIN RiverStem ON (CrossSection.RiverId = RiverStem.RiverId)) INNER JOIN ReachSection ON (CrossSection.CrossSectionId = ReachSection.CrossSectionId)) LEFT OUTER JOIN CalibrationReach ON (CrossSection.CrossSectionId = CalibrationReach.CrossSectionId)) LEFT OUTER JOIN ManningsReach ON (CrossSection.CrossSectionId = ManningsReach.CrossSectionId)) WHERE RiverStem.name = ? AND xt = ?")
								.toString());
		query.setString(1, riverName);
		query.setString(2, xt);
		ResultSet rs = query.executeQuery();
		if (rs.next())
		{
			int xsID = rs.getInt(1);
			CrossSection xsection = new CrossSection(xt);

			xsection.set_xt(xt, false);
			// Float columns are read as float and passed as strings, so a stored 12.5 becomes
			// "12.5".
			xsection.set_flst(String.valueOf(rs.getFloat(2)));
			xsection.set_ydi(String.valueOf(rs.getFloat(3)));
			xsection.set_qdi(String.valueOf(rs.getFloat(4)));
			xsection.set_as(String.valueOf(rs.getFloat(5)));
			xsection.set_ifxc(rs.getInt(6));
			xsection.set_stchl(rs.getFloat(7));
			xsection.set_stchr(rs.getFloat(8));

			Vector tableData = deserializeTable(rs.getBytes(9));
			if (tableData != null)
			{
				// The deserialized data does not have header info.
				// Therefore, a vector of header strings will be
				// created with empty strings.
				Vector tableTypes = new Vector();
				for (int i = 0; i < tableData.size(); i++)
				{
					tableTypes.addElement(new String(""));
				}

				xsection.createTopographyTable(tableData, tableTypes);
			}

			tableData = deserializeTable(rs.getBytes(10));
			if (tableData != null)
			{
				// The deserialized data does not have header info.
				// Therefore, a vector of header strings will be
				// created with empty strings.
				Vector tableTypes = new Vector();
				for (int i = 0; i < tableData.size(); i++)
				{
					tableTypes.addElement(new String(""));
				}

				xsection.createConveyanceTable(tableData, tableTypes);
			}

			tableData = deserializeTable(rs.getBytes(11));
			if (tableData != null)
			{
				// The deserialized data does not have header info.
				// Therefore, a vector of header strings will be
				// created with empty strings.
				Vector tableTypes = new Vector();
				for (int i = 0; i < tableData.size(); i++)
				{
					tableTypes.addElement(new String(""));
				}

				xsection.createElevationStationTable(tableData, tableTypes);
			}

			tableData = deserializeTable(rs.getBytes(12));
			if (tableData != null)
			{
				// The deserialized data does not have header info.
				// Therefore, a vector of header strings will be
				// created with empty strings.
				Vector tableTypes = new Vector();
				for (int i = 0; i < tableData.size(); i++)
				{
					tableTypes.addElement(new String(""));
				}

				xsection.createTopwidthSegmentTable(tableData, tableTypes);
			}

			xsection.set_dxm(String.valueOf(rs.getFloat(14)));
			xsection.set_krcht(rs.getInt(15));
			xsection.set_fkec(String.valueOf(rs.getFloat(16)));

			tableData = deserializeTable(rs.getBytes(17));
			if (tableData != null)
			{
				// The deserialized data does not have header info.
				// Therefore, a vector of header strings will be
				// created with empty strings.
				Vector tableTypes = new Vector();
				for (int i = 0; i < tableData.size(); i++)
				{
					tableTypes.addElement(new String(""));
				}

				xsection.defineLateralInflow(tableData, tableTypes);
				// Lateral inflow is activated only when its stored table is not the null marker.
				xsection.activateLateralInflow();
			}

			xsection.set_xlobl(rs.getFloat(18));
			xsection.set_xlobr(rs.getFloat(19));
			xsection.set_xlch(rs.getFloat(20));

			// A null CalibrationId means there is no calibration reach.
			rs.getInt(21);
			// wasNull reports on the most recent getter, which is why the getInt on CalibrationId
			// has to come right before this check.
			if (!rs.wasNull())
			{
				xsection.defineCalibrationControl();
				CalibrationControls calibCtrl = xsection.getCalibrationControl();

				calibCtrl.set_kam(rs.getInt(22));
				calibCtrl.set_chnmn(String.valueOf(rs.getFloat(23)));
				calibCtrl.set_chnmx(String.valueOf(rs.getFloat(24)));
				calibCtrl.set_sxs(String.valueOf(rs.getFloat(25)));
				calibCtrl.set_fkc(String.valueOf(rs.getFloat(26)));
				calibCtrl.set_fmc(String.valueOf(rs.getFloat(27)));
				calibCtrl.set_fkf(String.valueOf(rs.getFloat(28)));
				calibCtrl.set_fmf(String.valueOf(rs.getFloat(29)));
				calibCtrl.set_fko(String.valueOf(rs.getFloat(30)));
				calibCtrl.set_fmo(String.valueOf(rs.getFloat(31)));
				calibCtrl.set_hb(String.valueOf(rs.getFloat(32)));
				calibCtrl.set_hf(String.valueOf(rs.getFloat(33)));
				calibCtrl.set_b1(String.valueOf(rs.getFloat(34)));
				calibCtrl.set_b2(String.valueOf(rs.getFloat(35)));
				calibCtrl.set_b3(String.valueOf(rs.getFloat(36)));
				calibCtrl.set_b4(String.valueOf(rs.getFloat(37)));
				calibCtrl.set_b5(String.valueOf(rs.getFloat(38)));
				calibCtrl.set_b6(String.valueOf(rs.getFloat(39)));
				calibCtrl.set_y1(String.valueOf(rs.getFloat(40)));
				calibCtrl.set_y2(String.valueOf(rs.getFloat(41)));
				calibCtrl.set_y3(String.valueOf(rs.getFloat(42)));
				calibCtrl.set_y4(String.valueOf(rs.getFloat(43)));
			}

			// A null ManningId means there is no Manning reach.
			rs.getInt(44);
			// The same wasNull rule applies here to the getInt on ManningId.
			if (!rs.wasNull())
			{
				tableData = deserializeTable(rs.getBytes(45));

				// The deserialized data does not have header info.
				// Therefore, a vector of header strings will be
				// created with empty strings.
				Vector tableTypes = new Vector();
				for (int i = 0; i < tableData.size(); i++)
				{
					tableTypes.addElement(new String(""));
				}

				xsection.defineManningReach(tableData, tableTypes);
				xsection.activateManningReach();
			}

			// The station is read by its own query, keyed by the id from column 1.
			selectGagingStationEx(xsID, xsection);

			return xsection;
		}

		return null;
	}

	/**
	 * A null table becomes two zero bytes, which deserializeTable turns back into null. Other
	 * tables are written column by column, and empty cells become "null" so the tokenizer does not
	 * drop them. For example, columns ["1",""] and ["3","4"] give "1,null;3,4". getNRows is used
	 * for every column.
	 */
	private static byte[] serializeTable(Table table) throws Exception
	{
		if (table == null)
		{
			byte[] byteNull = new byte[2];
			return byteNull;
		}

		StringBuffer buffer = new StringBuffer();

		int numCol = table.getNCols();
		int numRow = table.getNRows();

		// Columns are separated by ';', rows within a column by ','.
		for (int i = 0; i < numCol; i++)
		{
			Vector col = table.getColumn(i);
			for (int j = 0; j < numRow; j++)
			{
				String row = String.valueOf(col.elementAt(j));
				if (row.equals("")) row = "null";
				buffer.append(row);
				if (j + 1 != numRow) buffer.append(',');
			}
			if (i + 1 != numCol) buffer.append(';');
		}

		System.err.println(buffer.toString());

		// Encodes with the platform default charset, which deserializeTable's new String(data)
		// must match.
		return buffer.toString().getBytes();
	}
}
