// Part of the server stand-in (see StubServer), which replaces the app's REST server that can't be had.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.util.Base64;

/**
 * A member's student info and avatar, and the images under /upload. The student info lives in
 * the member: name = nickname, sex, grade, city_id, address (316 when nobody is signed in). An
 * uploaded avatar is kept in the state's uploads {path: {type, data (Base64)}} and served back as
 * it came; every other address under /upload (the seed's banners, teachers' pictures, the splash
 * image) answers a placeholder made here: one solid colour, which differs from address to address.
 */
final class ProfileHandlers {
	static void register() {
		StubServer.route("/rest_parent/getstudent", ProfileHandlers::student);
		StubServer.route("/rest_parent/student/version/2.0", ProfileHandlers::saveStudent);
		StubServer.raw("/fileUpload/uploadavatar", ProfileHandlers::avatar);
		StubServer.raw("/upload", ProfileHandlers::image);
	}

	/** Student: the signed-in member's student info (no coordinates are kept: "0"). */
	static JsonElement student(Session session, JsonObject req) {
		JsonObject member = session.member();
		JsonObject res = new JsonObject();
		res.addProperty("parent_id", StubServer.str(member, "id"));
		res.addProperty("student_name", StubServer.str(member, "nickname"));
		res.addProperty("student_gender", StubServer.str(member, "sex"));
		res.addProperty("student_grade", StubServer.str(member, "grade"));
		res.addProperty("student_school", StubServer.str(member, "school"));
		res.addProperty("home_add", StubServer.str(member, "address"));
		res.addProperty("add_lat", "0");
		res.addProperty("add_lon", "0");
		res.addProperty("city", StubServer.str(member, "city_id"));
		res.add("req_subject", new JsonArray());
		return res;
	}

	/** Result: stores name, grade, city_id, sex and address of the request in the signed-in member. */
	static JsonElement saveStudent(Session session, JsonObject req) {
		JsonObject member = session.member();
		if (StubServer.str(req, "name").trim().isEmpty())
			throw new ApiError("500", "昵称不能为空");
		member.addProperty("nickname", StubServer.str(req, "name").trim());
		member.addProperty("grade", StubServer.str(req, "grade"));
		member.addProperty("city_id", StubServer.str(req, "city_id"));
		member.addProperty("sex", StubServer.str(req, "sex"));
		member.addProperty("address", StubServer.str(req, "address"));
		return StubServer.result(true);
	}

	/**
	 * The avatar upload (a raw image POST): the image is kept under a new upload path, numbered per
	 * upload, which becomes the signed-in member's avatar. 500 when the body is no image.
	 */
	static StubServer.Raw avatar(Session session, String path, JsonObject req, byte[] body) {
		JsonObject member = session.member();
		String type;
		try {
			type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(body));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (type == null || !type.startsWith("image/"))
			throw new ApiError("500", "请上传图片");
		String old = StubServer.str(member, "avatar");
		int n = old.matches(".*_\\d+\\.png") ? Integer.parseInt(old.replaceAll(".*_(\\d+)\\.png", "$1")) + 1 : 1;
		String avatar = "/upload/avatar/" + StubServer.str(member, "id") + "_" + n + ".png";
		JsonObject upload = new JsonObject();
		upload.addProperty("type", type);
		upload.addProperty("data", Base64.getEncoder().encodeToString(body));
		StubServer.obj("uploads").add(avatar, upload);
		member.addProperty("avatar", avatar);
		JsonObject reply = new JsonObject();
		reply.add("res", StubServer.result(true));
		return StubServer.Raw.json(reply);
	}

	/** An image under /upload: an uploaded one as it came, else a 64x64 placeholder of one colour, chosen by the path. */
	static StubServer.Raw image(Session session, String path, JsonObject req, byte[] body) {
		JsonObject upload = StubServer.obj("uploads").getAsJsonObject(path);
		if (upload != null)
			return new StubServer.Raw(200, StubServer.str(upload, "type"), Base64.getDecoder().decode(StubServer.str(upload, "data")), null);
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 256f, 0.45f, 0.9f);
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new StubServer.Raw(200, "image/png", png.toByteArray(), null);
	}
}
