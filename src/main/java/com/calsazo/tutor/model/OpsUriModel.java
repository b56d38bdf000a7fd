/*
 * Response holding a list of banners, each with an id, a name, a target URL and a picture URL.
 */
package com.calsazo.tutor.model;

import java.util.ArrayList;

public class OpsUriModel {

	public int status;
	public String msg;

	public ArrayList<Banners> banners;

	public class Banners {
		public String _id;
		public String name;
		public String url;
		public String picture_url;
	}
}
