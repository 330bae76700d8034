<?php
// Stand-in for the upload script that LoadApplet's postUrl names; the real upload server can't be
// had here. Run with PHP's own web server: php -S localhost:8089 -t stubs
// Saves the multipart field "uploadedfile" under stubs/uploads/ by its base name and answers one line.
$dir = __DIR__ . '/uploads';
if (!is_dir($dir)) {
	mkdir($dir);
}
$file = $_FILES['uploadedfile'];
$name = basename($file['name']);
if ($file['error'] !== UPLOAD_ERR_OK || !move_uploaded_file($file['tmp_name'], "$dir/$name")) {
	http_response_code(400);
	echo "Upload failed\n";
	exit;
}
echo "Saved $name: " . filesize("$dir/$name") . " bytes\n";
